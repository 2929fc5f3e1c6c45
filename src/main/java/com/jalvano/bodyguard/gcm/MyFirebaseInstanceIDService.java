/*
 * Registers the app with Firebase Instance ID through the inherited service behaviour.
 */
package com.jalvano.bodyguard.gcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
