package android.databinding;

/**
 * Stand-in for the data-binding runtime (android.databinding is not served): the component
 * handed through DataBindingUtil to the binding classes. The app's layouts use no instance
 * binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
