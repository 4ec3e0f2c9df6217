package app.stack

/**
 * clear activity and all activity stack
 */
fun ComposeActivityStack.finishAndClear(){
    // Compose activities exit with animation first, then the plain stack finishes everything.
    this.finishAll()
    ActivityStack.finishAll()
}
