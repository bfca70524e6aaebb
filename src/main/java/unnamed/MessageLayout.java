package unnamed;

public final class MessageLayout {
  public final int flags;
  public final MessageSchema schema;
  public final String layoutInfo;
  public final Object[] objects;

  public MessageLayout(MessageSchema schema, String layoutInfo, Object[] objects) {
    this.schema = schema;
    this.layoutInfo = layoutInfo;
    this.objects = objects;
    // An empty layoutInfo throws StringIndexOutOfBoundsException here.
    char firstChar = layoutInfo.charAt(0);
    if (firstChar < 0xD800) {
      this.flags = firstChar;
      return;
    }

    // Chars from 0xD800 up carry 13 bits each, the first char below 0xD800 ends the value
    int value = firstChar & 0x1fff;
    int shift = 13;
    char nextChar;
    int index = 1;
    while ((nextChar = layoutInfo.charAt(index++)) >= 0xD800) {
      value |= (nextChar & 0x1fff) << shift;
      shift += 13;
    }

    value |= nextChar << shift;
    this.flags = value;
  }

  /** Returns the message schema. */
  public final MessageSchema getSchema() {
    return schema;
  }

  /** Returns the syntax code taken from the flags. */
  public final int getSyntax() {
    // Bit 1 is checked first, so flags 5 give 1, flags 4 give 3 and flags 0 give 2.
    if ((flags & 1) != 0) {
      return 1;
    }
    if ((flags & 4) == 4) {
      return 3;
    }
    return 2;
  }

  /** Returns the string that describes the layout. */
  public final String getLayoutInfo() {
    return layoutInfo;
  }

  /** Returns the objects that go with the {@code layoutInfo}. */
  public final Object[] getObjects() {
    return objects;
  }
}
