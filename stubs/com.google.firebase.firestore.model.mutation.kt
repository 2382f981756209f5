// Stands in for a database SDK's mutation result (com.google.firebase.firestore.model.mutation), only passed along.
package com.google.firebase.firestore.model.mutation

class MutationResult
