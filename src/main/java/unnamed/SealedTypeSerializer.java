package unnamed;

import java.util.List;
import java.util.Map;
import kotlin.reflect.KClass;

/** A sealed base class with the serializer of each subclass under its serial name. */
public final class SealedTypeSerializer {
    public final KClass baseClass;
    public final Map serializersByName;
    public final List annotations;

    public SealedTypeSerializer(KClass baseClass, Map serializersByName, List annotations) {
        this.baseClass = baseClass;
        this.serializersByName = serializersByName;
        this.annotations = annotations;
    }
}
