/*
 * Helpers that append fixed runs of Compose vector path commands to a PathBuilder, then optionally
 * close the subpath or return the builder's node list. A few small numeric and Composer shortcuts
 * sit alongside them. Builders either come from the caller, who keeps appending, or are created
 * fresh after a moveTo. The lineTo, horizontalLineTo and verticalLineTo calls take absolute
 * coordinates; the Relative calls take offsets from the current point.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;

import java.util.List;

public abstract class PathShapes {

    /**
     * Relative line by (r1, r2), then a horizontal line to absolute x r3, then a close back to the
     * subpath start.
     */
    public static void relLineHorizontalClose(final PathBuilder pathBuilder, final float r1, final float r2, final float r3) {
        pathBuilder.lineToRelative(r1, r2);
        pathBuilder.horizontalLineTo(r3);
        pathBuilder.close();
    }

    /**
     * Relative line, then an absolute line to (r3, r4), then a close that draws the edge back to
     * the subpath start.
     */
    public static void relLineLineClose(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.lineToRelative(r1, r2);
        pathBuilder.lineTo(r3, r4);
        pathBuilder.close();
    }

    /**
     * Starts a new path at (r1, r2), lines to (r3, r4), then goes horizontally to x r5, and leaves
     * it open for the caller.
     */
    public static PathBuilder newPathMoveLineHorizontal(final float r1, final float r2, final float r3, final float r4, final float r5) {
        final PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(r1, r2);
        pathBuilder.lineTo(r3, r4);
        pathBuilder.horizontalLineTo(r5);
        return pathBuilder;
    }

    /**
     * Like newPathMoveLineHorizontal, but the second point is an offset: moveTo(1, 1) with offsets
     * (2, 3) reaches (3, 4) before the horizontal line to x r5.
     */
    public static PathBuilder newPathMoveRelLineHorizontal(final float r1, final float r2, final float r3, final float r4, final float r5) {
        final PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(r1, r2);
        pathBuilder.lineToRelative(r3, r4);
        pathBuilder.horizontalLineTo(r5);
        return pathBuilder;
    }

    /**
     * Ends a path with a line and a close and returns the builder's accumulated nodes, so callers
     * use it as the last step.
     */
    public static List lineCloseNodes(final PathBuilder pathBuilder, final float r1, final float r2) {
        pathBuilder.lineTo(r1, r2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Three relative steps and then an absolute vertical line to y r4. From (0, 0) with 2, 3, -2,
     * 0 the points are (2, 0), (2, 3), (0, 3), (0, 0).
     */
    public static List relStairNodes(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.horizontalLineToRelative(r1);
        pathBuilder.verticalLineToRelative(r2);
        pathBuilder.horizontalLineToRelative(r3);
        pathBuilder.verticalLineTo(r4);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Like relStairNodes but without the final vertical line; close draws the last edge, and no
     * nodes are returned.
     */
    public static void relStairClose(final PathBuilder pathBuilder, final float r1, final float r2, final float r3) {
        pathBuilder.horizontalLineToRelative(r1);
        pathBuilder.verticalLineToRelative(r2);
        pathBuilder.horizontalLineToRelative(r3);
        pathBuilder.close();
    }

    /**
     * Leaves the subpath open. All three segments are relative, so the end point is the current
     * point plus (r2 + r3, r1 + r4).
     */
    public static void relVerticalHorizontalLine(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.verticalLineToRelative(r1);
        pathBuilder.horizontalLineToRelative(r2);
        pathBuilder.lineToRelative(r3, r4);
    }

    /**
     * New path at (r1, r2), a vertical offset of r3, then an absolute line to (r4, r5).
     */
    public static PathBuilder newPathMoveVerticalRelLine(final float r1, final float r2, final float r3, final float r4, final float r5) {
        final PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(r1, r2);
        pathBuilder.verticalLineToRelative(r3);
        pathBuilder.lineTo(r4, r5);
        return pathBuilder;
    }

    /**
     * Mixes step kinds: offsets r1 and r2, then absolute x r3 and absolute y r4, then a close and
     * the node list.
     */
    public static List stairNodes(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.horizontalLineToRelative(r1);
        pathBuilder.verticalLineToRelative(r2);
        pathBuilder.horizontalLineTo(r3);
        pathBuilder.verticalLineTo(r4);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Closes the current subpath and starts the next at (r2, r3), so later commands begin a
     * separate shape.
     */
    public static void closeMoveRelHorizontal(final PathBuilder pathBuilder, final float r1, final float r2, final float r3) {
        pathBuilder.horizontalLineToRelative(r1);
        pathBuilder.close();
        pathBuilder.moveTo(r2, r3);
    }

    /**
     * Four relative edges, then a close. With r1 = w, r2 = h, r3 = -w and r4 = -h this draws a w
     * by h rectangle from the current point.
     */
    public static void relSquareClose(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.horizontalLineToRelative(r1);
        pathBuilder.verticalLineToRelative(r2);
        pathBuilder.horizontalLineToRelative(r3);
        pathBuilder.verticalLineToRelative(r4);
        pathBuilder.close();
    }

    /**
     * New path at (r1, r2), absolute vertical to y r3, absolute horizontal to x r4, then a
     * relative vertical step of r5.
     */
    public static PathBuilder newPathMoveVerticalHorizontal(final float r1, final float r2, final float r3, final float r4, final float r5) {
        final PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(r1, r2);
        pathBuilder.verticalLineTo(r3);
        pathBuilder.horizontalLineTo(r4);
        pathBuilder.verticalLineToRelative(r5);
        return pathBuilder;
    }

    /**
     * Absolute line to (r1, r2), relative vertical r3 and horizontal r4, then a close; returns the
     * nodes.
     */
    public static List lineVerticalRelNodes(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.lineTo(r1, r2);
        pathBuilder.verticalLineToRelative(r3);
        pathBuilder.horizontalLineToRelative(r4);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The last line goes to absolute (r3, r4) here; the next helper uses a relative offset
     * instead.
     */
    public static void relHorizontalVerticalLineClose(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.horizontalLineToRelative(r1);
        pathBuilder.verticalLineToRelative(r2);
        pathBuilder.lineTo(r3, r4);
        pathBuilder.close();
    }

    public static void relHorizontalVerticalRelLineClose(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.horizontalLineToRelative(r1);
        pathBuilder.verticalLineToRelative(r2);
        pathBuilder.lineToRelative(r3, r4);
        pathBuilder.close();
    }

    /**
     * Leaves the subpath open after a relative line, an absolute x r3 and a vertical offset of r4.
     */
    public static void relLineHorizontalVerticalRel(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.lineToRelative(r1, r2);
        pathBuilder.horizontalLineTo(r3);
        pathBuilder.verticalLineToRelative(r4);
    }

    /**
     * Computes (r1 + hash of r3) * r2. Float.hashCode(0f) is 0, so r1 = 5, r2 = 31, r3 = 0f gives
     * 155.
     */
    public static int hashCombineDp(final int r1, final int r2, final float r3) {
        final int hashCode_impl = Float.hashCode(r3);
        return (r1 + hashCode_impl) * r2;
    }

    /**
     * Here r1 is the hashed value (Integer.hashCode returns r1 itself), and r2 is added before
     * multiplying by r3. For example, r1 = 2, r2 = 3, r3 = 31 gives 155.
     */
    public static int hashCombineInt(final int r1, final int r2, final int r3) {
        final int hashCode = Integer.hashCode(r1);
        return (r2 + hashCode) * r3;
    }

    /**
     * Adds the varint byte length of r1 to r2, r3 and r4. 300 needs 2 bytes, so (300, 1, 2, 3)
     * gives 8.
     */
    public static int sumSerializedSize(final int r1, final int r2, final int r3, final int r4) {
        final int uInt32SizeNoTag = CodedOutputStream.computeUInt32SizeNoTag(r1);
        return r2 + r3 + uInt32SizeNoTag + r4;
    }

    /**
     * Ends the replace group already open, opens group r1, and reads the remembered value at the
     * start of that new group.
     */
    public static Object rememberCachedValue(final Composer composer, final int r1) {
        composer.endReplaceGroup();
        composer.startReplaceGroup(r1);
        return composer.rememberedValue();
    }

    /**
     * Starts a new subpath at (r1, r2) on an existing builder, then a relative horizontal r3 and
     * an absolute vertical to y r4.
     */
    public static void moveHorizontalVertical(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.moveTo(r1, r2);
        pathBuilder.horizontalLineToRelative(r3);
        pathBuilder.verticalLineTo(r4);
    }

    /**
     * Absolute line to (r1, r2), then absolute y r3 and x r4, then a close; nothing is returned.
     */
    public static void lineVerticalHorizontalClose(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.lineTo(r1, r2);
        pathBuilder.verticalLineTo(r3);
        pathBuilder.horizontalLineTo(r4);
        pathBuilder.close();
    }

    /**
     * Throws only when nonNull is 0; any other value returns without effect.
     */
    public static void throwParamIsNull(final int nonNull, final String paramName) {
        if (nonNull == 0) {
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            final String name = Checks.class.getName();
            int frame = 0;
            // Skips frames up to the first Checks frame, then past all consecutive Checks frames;
            // the frame after them is named as the method that received null.
            while (!stackTrace[frame].getClassName().equals(name)) {
                ++frame;
            }
            while (stackTrace[frame].getClassName().equals(name)) {
                ++frame;
            }
            final StackTraceElement stackTraceElement = stackTrace[frame];
            // With paramName "state", the message names the found frame's class.method, followed
            // by parameter state.
            final NullPointerException exception = new NullPointerException("Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + paramName);
            Checks.trimStackTrace(exception, Checks.class.getName());
            throw exception;
        }
    }

    /**
     * Absolute vertical to y r1, a horizontal offset of r2, then a close; returns the nodes.
     */
    public static List verticalHorizontalCloseNodes(final PathBuilder pathBuilder, final float r1, final float r2) {
        pathBuilder.verticalLineTo(r1);
        pathBuilder.horizontalLineToRelative(r2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List lineHorizontalCloseNodes(final PathBuilder pathBuilder, final float r1, final float r2, final float r3) {
        pathBuilder.lineTo(r1, r2);
        pathBuilder.horizontalLineTo(r3);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Absolute line, then x r3 and y r4, then a close that returns to the subpath start; returns
     * the nodes.
     */
    public static List lineHorizontalVerticalCloseNodes(final PathBuilder pathBuilder, final float r1, final float r2, final float r3, final float r4) {
        pathBuilder.lineTo(r1, r2);
        pathBuilder.horizontalLineTo(r3);
        pathBuilder.verticalLineTo(r4);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Writes r0, boxed by Dps.box, under name s. The return is inspectorInfo.getProperties(), not
     * the sequence argument.
     */
    public static ValueElementSequence putDpProperty(final float r0, final ValueElementSequence valueElementSequence, final String s, final InspectorInfo inspectorInfo) {
        valueElementSequence.set(s, Dps.box(r0));
        return inspectorInfo.getProperties();
    }
}
