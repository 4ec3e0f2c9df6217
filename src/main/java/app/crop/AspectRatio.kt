package app.crop

/** The width to height ratio a crop is held to; 0 on either side leaves it free */
class AspectRatio(private val width: Int, private val height: Int) {
    /**
     * Kept as passed, not reduced: 8 by 6 stays 8 by 6.
     */
    fun widthRatio(): Int = width
    fun heightRatio(): Int = height
}
