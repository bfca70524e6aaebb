/*
 * Its static block builds seven FieldTransform objects in a fixed order, six of them via nullSafe,
 * and keeps only the one built from 13 in mapping.
 */
package unnamed;

public abstract class FieldMappings {

    public static final FieldTransform mapping;

    static {
        new FieldTransform(5).nullSafe();
        new FieldTransform(14).nullSafe();
        new FieldTransform(19).nullSafe();
        new FieldTransform(20).nullSafe();
        new FieldTransform(0).nullSafe();
        new FieldTransform(10).nullSafe();
        mapping = new FieldTransform(13);
    }
}
