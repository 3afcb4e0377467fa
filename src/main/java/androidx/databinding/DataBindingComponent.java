package androidx.databinding;

/**
 * Provides the binding adapters of the app's layouts. The layouts bind no variables and use no
 * binding adapters, so there is nothing to provide.
 */
public interface DataBindingComponent {
}
