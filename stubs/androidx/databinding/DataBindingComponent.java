// Stand-in for androidx.databinding:databinding-runtime DataBindingComponent (not served): the app's adapters are static, so it has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
