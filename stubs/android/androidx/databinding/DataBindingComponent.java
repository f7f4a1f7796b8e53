// Stand-in for the data-binding runtime (androidx.databinding), which the registry does not serve.
package androidx.databinding;

/**
 * Holds the binding adapters of a binding; this app needs none beyond the static ones.
 */
public interface DataBindingComponent {
}
