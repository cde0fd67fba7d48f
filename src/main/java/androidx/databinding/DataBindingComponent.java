package androidx.databinding;

/**
 * The data-binding compiler generates this interface into the app with one getter per class that
 * holds instance binding adapters. The app's binding adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
