/*
 * Adapts a wrapped constructor to the invocable-member interface by handing calls and descriptors
 * to helper classes.
 */
package app.loader;

/**
 * Wraps a constructor as an invocable member.
 */
public class ConstructorMember extends InvocableMember {

    ConstructorBox constructor;

    public ConstructorMember(ConstructorBox constructor) {
        this.constructor = constructor;
    }

    /**
     * @see InvocableMember#invoke(app.loader.ActionInfo, app.loader.ActionArgs, app.loader.ActionArgs, java.lang.Object[])
     */
    @Override
    public Object invoke(ActionInfo info, ActionArgs previousArgs, ActionArgs result, Object[] effectiveParameters) {
        // Construction is handed off entirely, with the wrapped constructor and the effective
        // arguments.
        return ConfirmPositiveListener.construct(info, previousArgs, effectiveParameters,constructor);
    }

    /**
     * @see InvocableMember#getDescriptor()
     */
    @Override
    public String getDescriptor() {
        // The JVM name for constructors, "<init>", is followed by the signature built from the
        // parameter types.
        return "<init>".concat(FolderItemLongClickListener.signature(constructor.parameterTypes));
    }

    @Override
    public String toString() {
        return "[JavaConstructor " + constructor.getName() + "]";
    }
}
