// Stand-in for Kotlin's Ref.ObjectRef under its shrunk name (kotlin.jvm.internal.r_2): a = element.
package kotlin.jvm.internal;

public final class r_2 {
    public Object a;
}
