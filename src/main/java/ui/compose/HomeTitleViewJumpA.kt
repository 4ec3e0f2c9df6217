package ui.compose

import app.navigation.JumpScope

/**
 * Jump callback for the avatar's user info screen.
 */
class HomeTitleViewJumpA : (JumpScope) -> Unit {
    override fun invoke(p1: JumpScope) = onJump(p1) 

    /**
     * Does nothing with the scope.
     */
    fun onJump(context: JumpScope) {
        // the jump needs no extra setup
    }
}
