// Stand-in for Tink's shaded protobuf marker interface.
package com.google.crypto.tink.shaded.protobuf;

public interface B_2 {
}
