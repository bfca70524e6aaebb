/*
 * Immutable parcelable value holding a version, an Android account, an int code and a Google
 * sign-in account. writeToParcel writes them as numbered fields inside an object header, and
 * CREATOR hands reading to ParcelCreators.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountSignInParcel extends SafeParcelBase {
    public static final Parcelable.Creator<AccountSignInParcel> CREATOR = new ParcelCreators(10);

    public final int version;

    public final Account account;

    public final int code;

    public final GoogleSignInAccount signInAccount;

    public AccountSignInParcel(int version, Account account, int code, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.code = code;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position must be passed to finishObjectHeader after the last field,
        // so every field write has to sit between these two calls.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        // Int fields get a manual header declaring 4 bytes, followed by the raw int; fields 2 and
        // 4 are nested parcelables.
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        SafeParcelWriter.writeParcelable(parcel, 2, this.account, flags);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.code);
        SafeParcelWriter.writeParcelable(parcel, 4, this.signInAccount, flags);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
