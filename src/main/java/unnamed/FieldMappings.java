package unnamed;

public abstract class FieldMappings {

    public static final FieldTransform mapping;

    static {
        FieldTransform builder = new FieldTransform(5);
        builder.nullSafe();
        FieldTransform builder2 = new FieldTransform(14);
        builder2.nullSafe();
        FieldTransform builder3 = new FieldTransform(19);
        builder3.nullSafe();
        FieldTransform builder4 = new FieldTransform(20);
        builder4.nullSafe();
        FieldTransform builder5 = new FieldTransform(0);
        builder5.nullSafe();
        FieldTransform builder6 = new FieldTransform(10);
        builder6.nullSafe();
        // Unlike the transforms above, mapping is stored without a nullSafe call.
        mapping = new FieldTransform(13);
    }
}
