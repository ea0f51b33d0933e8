// Stand-in for Firebase Auth: there is no sign-in server here.
package com.google.firebase.auth;

public interface AuthResult {
}
