/*
 * Resolves a raw sound resource by name at runtime and hands its id to SoundPlayer.
 */
package app.studyview

import app.audio.SoundPlayer
import app.common.ApplicationHolder.appContext

// 按名称在运行时查找 res/raw 下的资源 id，交给 SoundPlayer
fun StudyViewModel.playRawResource(name: String) {
    val id = appContext().resources.getIdentifier(name, "raw", appContext().packageName)
    SoundPlayer.instance.loadSound(id)
}
