package app.keys;

/** A key template: the parameters new keys are made with, and the template kind. */
public final class Template {
    public final Parameters parameters;
    public final int kind;

    public Template(Parameters parameters, int kind) {
        this.parameters = parameters;
        this.kind = kind;
    }
}
