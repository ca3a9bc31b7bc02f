package unnamed;

/**
 * Exception thrown when a string contains an unpaired
 * {@linkplain Character#isSurrogate(char) surrogate code unit}.
 */
public final class UnpairedSurrogateException extends IllegalArgumentException {
  public UnpairedSurrogateException(int index, int length) {
    // Builds the text from the index and the string length.
    super(EnumValues.concat("Unpaired surrogate at index ", index, " of ", length));
  }
}
