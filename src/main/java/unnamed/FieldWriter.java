package unnamed;

import android.view.WindowInsets;

public final class FieldWriter extends BaseFieldWriter {
    @Override
    public void writeField(int i, EncodedValue value) {
        AndroidApiHelpers.setInsets(this.target, WireTags.make(i), value.getBytes());
    }

    public FieldWriter(WindowInsets config) {
        super(config);
    }

    public FieldWriter() {
    }
}
