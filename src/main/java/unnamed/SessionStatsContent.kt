/*
 * Draws a statistics column with two blocks. The first shows the current session's duration as a
 * clock; the second shows the time since install in coarse units, followed by an action counter
 * read from preferences. The durations come only from the millisecond values passed in, so the
 * numbers change only when the content is invoked with new values.
 */
package unnamed

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer

class SessionStatsContent(
    val sessionMillis: Long,
    val installMillis: Long,
    val prefs: SharedPreferences,
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Live-Block: App offen seit
            Text(
                "DIESE SESSION",
                style = MaterialTheme.typography.labelSmall.copy(
                    fontWeight = FontWeight.Bold, letterSpacing = 2.sp
                ),
                color = Colors.accentColor,
            )
            Text(
                "App offen seit",
                style = MaterialTheme.typography.labelSmall,
                color = Colors.bodyTextColor
            )
            // Splits milliseconds into whole hours, minutes and seconds, dropping the remainder.
            // For example, 3,725,000 ms is 3725 s, which gives 1, 2 and 5 and the text 01:02:05.
            // Hours do not wrap at 24, so 360,000,000 ms shows as 100:00:00.
            val h = sessionMillis / 1000 / 3600
            val m = (sessionMillis / 1000 % 3600) / 60
            val s = (sessionMillis / 1000 % 60)
            Text(
                "%02d:%02d:%02d".format(h, m, s),
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
                color = Colors.accentColor
            )

            HorizontalDivider(Modifier.padding(vertical = 14.dp), color = Colors.borderColor)

            // Gerätedaten-Block: seit Install
            Text(
                "AUF DEM GER\u00c4T",
                style = MaterialTheme.typography.labelSmall.copy(
                    fontWeight = FontWeight.Bold, letterSpacing = 2.sp
                ),
                color = Colors.linkColor,
            )
            Text(
                "Installiert seit",
                style = MaterialTheme.typography.labelSmall,
                color = Colors.bodyTextColor
            )
            // Converts to whole minutes since install, then splits them into days, leftover hours
            // and leftover minutes. For example, 90,000,000 ms is 1500 min, which gives 1 day, 1
            // hour and 0 minutes.
            val totalMinutes = installMillis / 60000
            val days = totalMinutes / 1440
            val hours = (totalMinutes % 1440) / 60
            val mins = totalMinutes % 60
            // Shows only the two largest units that apply, so 1500 min becomes "1 Tage  1 Std" and
            // the minutes are dropped. Anything under one minute shows "0 Min".
            val installDisplay = when {
                days > 0 -> "$days Tage  $hours Std"
                hours > 0 -> "$hours Std  $mins Min"
                else -> "$mins Min"
            }
            Text(
                installDisplay,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                color = Colors.linkColor
            )
            Spacer(Modifier.height(16.dp))
            // Falls back to 0 when the odometer_actions key has never been written.
            Text(
                "${prefs.getLong("odometer_actions", 0L)} gepr\u00fcfte Aktionen insgesamt",
                style = MaterialTheme.typography.labelSmall,
                color = Colors.bodyTextColor
            )
        }
    }
}
