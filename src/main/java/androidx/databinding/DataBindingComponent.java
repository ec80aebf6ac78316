package androidx.databinding;

/**
 * The component that bound layouts pass to their bindings. The app's layouts use no binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
