package ui.compose

import app.navigation.JumpScope

/**
 * Jump callback for the help screen.
 */
class HomeTitleViewJumpB : (JumpScope) -> Unit {
    override fun invoke(p1: JumpScope) = onJump(p1) 

    /**
     * Does nothing with the scope.
     */
    fun onJump(context: JumpScope) {
        // the jump needs no extra setup
    }
}
