/*
 * Pipeline with Before, State and After phases. Only Before and After are exposed, and isEnabled
 * reports the constructor flag.
 */
package http

import pipeline.Pipeline
import pipeline.PipelinePhase

/**
 * SendPipeline的阶段
 */
class SendPipelinePhase(private val enabled: Boolean = true) : Pipeline(
    beforePhase,
    statePhase,
    afterPhase
) {
    /**
     * These phases are shared by every instance.
     */
    companion object {
        private val beforePhase = PipelinePhase("Before")
        private val statePhase = PipelinePhase("State")
        private val afterPhase = PipelinePhase("After")
        val before: PipelinePhase
            get() = beforePhase
        val after: PipelinePhase
            get() = afterPhase
    }

    override fun isEnabled(): Boolean = enabled
}
