// Stands in for a database SDK's pipeline request (pipeline.PipelineRequest), only passed along.
package pipeline

class PipelineRequest
