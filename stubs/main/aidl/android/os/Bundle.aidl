// Stands in for the framework AIDL declaration of android.os.Bundle.
package android.os;

parcelable Bundle;
