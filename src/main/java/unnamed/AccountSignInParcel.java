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

    public AccountSignInParcel(int i, Account account, int i3, GoogleSignInAccount googleSignInAccount) {
        this.version = i;
        this.account = account;
        this.code = i3;
        this.signInAccount = googleSignInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = CoroutineLaunchers.beginObjectHeader(parcel, 20293);
        CoroutineLaunchers.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        CoroutineLaunchers.writeParcelable(parcel, 2, this.account, i);
        CoroutineLaunchers.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.code);
        CoroutineLaunchers.writeParcelable(parcel, 4, this.signInAccount, i);
        // Needs the position saved at the start to complete the object header.
        CoroutineLaunchers.finishObjectHeader(parcel, headerPosition);
    }
}
