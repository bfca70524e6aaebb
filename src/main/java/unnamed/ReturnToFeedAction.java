/*
 * Moves a quarantined feed item back into the feed when called with a FeedItem. It drops the item
 * from the quarantined list and adds a copy to the feed list unless its id is already shown. It
 * then adds one point, shows a snackbar message, and finally removes the item from the quarantine
 * data saved in SharedPreferences.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;

import android.content.SharedPreferences;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ReturnToFeedAction implements Function1 {
    public final SnapshotStateList quarantinedItems;
    public final SnapshotStateList feedItems;
    public final SnapshotStateList geruechteItems;
    public final SharedPreferences prefs;
    public final MutableIntState points;
    public final CoroutineScope feedbackScope;
    public final SnackbarHostState snackbarHostState;

    public ReturnToFeedAction(SnapshotStateList quarantinedItems, SnapshotStateList feedItems, SnapshotStateList geruechteItems, SharedPreferences prefs, MutableIntState points, CoroutineScope feedbackScope, SnackbarHostState snackbarHostState) {
        this.quarantinedItems = quarantinedItems;
        this.feedItems = feedItems;
        this.geruechteItems = geruechteItems;
        this.prefs = prefs;
        this.points = points;
        this.feedbackScope = feedbackScope;
        this.snackbarHostState = snackbarHostState;
    }

    @Override
    public final Object invoke(Object obj) {
        FeedItem item = (FeedItem) obj;
        List items = FeedScreen.itemList;
        // Removes every quarantined entry that the predicate built from item accepts.
        this.quarantinedItems.removeIf(new PredicateAdapter(new ItemLambda(item, 1), 1));
        int id = item.id;
        // The item goes back into the feed unless the feed or the rumour list already holds its id
        boolean listed = false;
        for (Object feedItem : this.feedItems) {
            if (((FeedItem) feedItem).id == id) {
                listed = true;
                break;
            }
        }
        if (!listed) {
            for (Object rumourItem : this.geruechteItems) {
                if (((FeedItem) rumourItem).id == id) {
                    listed = true;
                    break;
                }
            }
        }
        if (!listed) {
            // The copy keeps every field of item except the tier, which becomes SILVER.
            this.feedItems.add(new FeedItem(item.id, item.title, item.excerpt, item.source, item.ago, Tier.SILVER, item.url));
        }
        // The new total is the current value plus one, for example 4 becoming 5, and it is passed
        // to setPoints together with prefs.
        FeedScreen.setPoints(this.prefs, this.points, this.points.getIntValue() + 1);
        FeedScreen.showFeedback(this.feedbackScope, this.snackbarHostState, "+1 \u00b7 Zur\u00fcck in den Feed");
        // Ids from 1 to 999 are stored as an id set, all others as stored items
        if (1 <= id && id < 1000) {
            // toMutableSet makes a fresh set, so removing the id leaves the loaded one alone; the
            // changed set is then saved in its place.
            Set ids = CollectionsKt.toMutableSet(FeedScreen.loadQuarantinedIds(this.prefs));
            ids.remove(id);
            FeedScreen.saveQuarantinedIds(this.prefs, ids);
        } else {
            Iterable stored = FeedScreen.loadQuarantinedItems(this.prefs);
            ArrayList kept = new ArrayList<>();
            // Each stored item with a different id is kept, so all entries with this id are
            // dropped before the list is saved back.
            for (Object storedItem : stored) {
                if (((FeedItem) storedItem).id != id) {
                    kept.add(storedItem);
                }
            }
            FeedScreen.saveQuarantinedItems(this.prefs, kept);
        }
        return Unit.INSTANCE;
    }
}
