// Stand-in for the data binding runtime's DataBindingComponent: the binding adapters' holder.
package androidx.databinding;

public interface DataBindingComponent {
}
