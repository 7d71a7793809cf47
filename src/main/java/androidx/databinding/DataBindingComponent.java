package androidx.databinding;

/**
 * The data binding component a normal build generates. This app's binding adapters are all
 * static, so it declares no adapter getters.
 */
public interface DataBindingComponent {
}
