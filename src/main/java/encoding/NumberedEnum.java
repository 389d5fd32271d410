package encoding;

/** An enum with a fixed wire number per constant. */
public interface NumberedEnum {
    int getNumber();
}
