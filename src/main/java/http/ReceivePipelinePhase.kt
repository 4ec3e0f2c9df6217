/*
 * Pipeline with five phases in the order Receive, Parse, Transform, State, After. Only the first
 * three are exposed, and the constructor flag is reported through isEnabled.
 */
package http

import pipeline.Pipeline
import pipeline.PipelinePhase

/**
 * ReceivePipeline的阶段
 */
class ReceivePipelinePhase(private val enabled: Boolean = true) : Pipeline(
    receivePhase,
    parsePhase,
    transformPhase,
    statePhase,
    afterPhase
) {
    /**
     * The phases are companion singletons, so all instances share the same PipelinePhase objects.
     */
    companion object {
        private val receivePhase = PipelinePhase("Receive")
        private val parsePhase = PipelinePhase("Parse")
        private val transformPhase = PipelinePhase("Transform")
        private val statePhase = PipelinePhase("State")
        private val afterPhase = PipelinePhase("After")
        val receive: PipelinePhase
            get() = receivePhase
        val parse: PipelinePhase
            get() = parsePhase
        val transform: PipelinePhase
            get() = transformPhase
    }

    override fun isEnabled(): Boolean = enabled
}
