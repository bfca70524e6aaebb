package unnamed

import android.graphics.Insets
import android.view.WindowInsets
import java.io.IOException

/** Encodes one type of object by adding its fields to the [ObjectEncoderContext] it is given. */
interface ObjectEncoder {
    @Throws(IOException::class)
    fun encode(obj: Any?, context: Any?)
}

/** Takes the fields of the object being encoded, one per [FieldDescriptor]. */
interface ObjectEncoderContext {
    @Throws(IOException::class)
    fun add(field: FieldDescriptor, value: Any?): ObjectEncoderContext
}

/** A field's name and the properties a format reads, such as its [ProtoTag]. */
class FieldDescriptor(val name: String, val properties: Map<Class<*>, Any>) {
    fun <T> getProperty(type: Class<T>): T? = type.cast(properties[type])

    companion object {
        @JvmStatic fun of(name: String) = FieldDescriptor(name, emptyMap())
    }
}

/** A field's number in the protobuf encoding. */
interface ProtoTag {
    val tag: Int
}

class ProtoTagValue(override val tag: Int) : ProtoTag

/** Insets in a platform-independent form; toPlatformInsets gives them as platform Insets. */
class InsetsValue(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    fun toPlatformInsets(): Insets = Insets.of(left, top, right, bottom)
}

/** Builds platform WindowInsets, starting from [insets] when given; subclasses set one type at a time. */
abstract class InsetsBuilderBase @JvmOverloads constructor(insets: WindowInsets? = null) {
    @JvmField val target: WindowInsets.Builder = if (insets == null) WindowInsets.Builder() else WindowInsets.Builder(insets)

    abstract fun setInsets(typeMask: Int, value: InsetsValue)
}

object InsetsTypes {
    private val platformTypes = intArrayOf(
        WindowInsets.Type.statusBars(), WindowInsets.Type.navigationBars(), WindowInsets.Type.captionBar(),
        WindowInsets.Type.ime(), WindowInsets.Type.systemGestures(), WindowInsets.Type.mandatorySystemGestures(),
        WindowInsets.Type.tappableElement(), WindowInsets.Type.displayCutout(),
    )

    /** The platform type mask of an insets type mask whose bits follow [platformTypes]' order. */
    @JvmStatic
    fun toPlatformType(typeMask: Int): Int = platformTypes.indices.filter { typeMask and (1 shl it) != 0 }.fold(0) { mask, bit -> mask or platformTypes[bit] }
}
