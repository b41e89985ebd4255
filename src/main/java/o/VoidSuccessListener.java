/*
 * Forwards a successful Void task to TaskOwner.handleSuccess for the owner given at construction,
 * ignoring the result value.
 */
package o;

import com.google.android.gms.tasks.OnSuccessListener;

public final class VoidSuccessListener implements OnSuccessListener<Void> {
    private TaskOwner owner;

    public VoidSuccessListener(TaskOwner owner) {
        this.owner = owner;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Void unused) {
        TaskOwner owner = this.owner;
        TaskOwner.handleSuccess(owner);
    }
}
