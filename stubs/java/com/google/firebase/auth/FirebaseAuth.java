// Stand-in for Firebase Auth: there is no sign-in server here, so every sign-in fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    public Task<AuthResult> signInAnonymously() {
        // Always fails here; Firebase would sign in anonymously.
        return Tasks.forException(new Exception("No sign-in server"));
    }
}
