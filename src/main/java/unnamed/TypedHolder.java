/*
 * One class serves several unrelated roles chosen by constructor, reading value and flag
 * differently in each: a comma-separated int appender, a one-shot DataSet builder, a JSON string
 * writer over a char buffer, a sign-in result listener that finishes its activity, a resource
 * recycler that can defer to the main thread, and a billing event logger. Each method casts value
 * to the type its role expects, so a method from another role throws ClassCastException. After
 * construction only toString reads kind.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;

// Shared holder; what value and flag mean depends on kind.
public class TypedHolder implements ResultListener, IntAppender
{
    public final int kind;
    public Object value;

    public boolean flag;

    public TypedHolder(int kind)
    {
        this.kind = kind;
        // Kind 6 leaves value null, and every other kind from this constructor gets a main-looper
        // Handler, which dispatch posts to.
        switch (kind)
        {
            case 6:
                return;
            default:
                value = new Handler(Looper.getMainLooper(), new ResourceRecyclerCallback());
                return;
        }
    }

    @Override
    public void append(AppendTarget out, int value)
    {
        StringBuilder builder = (StringBuilder) this.value;
        // A set flag means nothing has been written yet, so the first value gets no leading
        // separator; 1, 2, 3 appended with flag set yield "1, 2, 3".
        if (flag) flag = false;
        else builder.append(", ");
        builder.append(value);
    }

    //----------------------------------------------------------------------

    public void addDataPoint(DataPoint dataPoint)
    {
        boolean flag = this.flag;
        // build sets flag to lock the builder, and reset clears it.
        Preconditions.checkState("Builder should not be mutated after calling #build.", !flag);
        DataSet dataSet = (DataSet) value;

        Object[] args = new Object[2];
        DataSource dataSource = dataPoint.a;
        args[0] = dataSource;
        DataSource dataSource2 = dataSet.b;
        args[1] = dataSet.b;
        // Data sources are compared by their f field and data types by the nested a.a field, and a
        // mismatch fails the check with both values in the message.
        Preconditions.checkArgument(dataSource.f.equals(dataSource2.f), "Conflicting data sources found %s vs %s", args);

        args = new Object[2];
        DataSource dataSource3 = dataPoint.a;
        boolean typesMatch = dataSource3.a.a.equals(dataSet.b.a.a);
        args[0] = dataSource3.a;
        args[1] = dataSet.b.a;
        Preconditions.checkArgument(typesMatch, "Conflicting data types found %s vs %s", args);

        // A point needs a positive end time (field b) and a start (field c) not after it; start 0
        // with end 0 fails the first check, while start 5 with end 5 passes.
        Preconditions.checkArgument(dataPoint.b > 0, "Data point does not have the timestamp set: %s", dataPoint);
        long dataPointStart = dataPoint.c;
        long dataPointEnd = dataPoint.b;
        Preconditions.checkArgument(dataPointStart <= dataPointEnd, "Data point with start time greater than end time found: %s", dataPoint);

        DataSet.I(dataPoint);
        dataSet.c.add(dataPoint);
        // The point's J() source is recorded once in d, and null or already present sources are
        // skipped.
        DataSource dataSource4 = dataPoint.J();
        if (dataSource4 != null)
        {
            if (!dataSet.d.contains(dataSource4)) dataSet.d.add(dataSource4);
        }
    }

    public DataSet build()
    {
        // A second call fails the check until reset clears flag, and each call returns the same
        // DataSet object.
        Preconditions.checkState("DataSet#build() should only be called once.", !flag);
        flag = true;
        return (DataSet) value;
    }

    public void reset()
    {
        flag = false;
    }

    //----------------------------------------------------------------------

    public void appendChar(char ch)
    {
        // Grows the buffer for one more char, then writes at position and advances it.
        CharArrayBuilder buffer = (CharArrayBuilder) value;
        buffer.ensureCapacity(buffer.position, 1);
        ((char[]) buffer.chars)[buffer.position++] = ch;
    }

    // Copies the string in quotes; from the first character that needs escaping on, the rest is rewritten with escapes.
    public void appendJsonString(String str)
    {
        CharArrayBuilder buffer = (CharArrayBuilder) value;
        // The fast path reserves the string length plus two quotes and copies the whole string at
        // once; "ab" at position 10 puts quotes at 10 and 13 and the letters at 11–12, leaving
        // position at 14.
        buffer.ensureCapacity(buffer.position, str.length() + 2);
        final char[] array = (char[]) buffer.chars;
        int quoteIndex = buffer.position;
        int start = quoteIndex + 1;
        int len = str.length();
        array[quoteIndex] = '\"';
        str.getChars(0, len, array, start);
        int end = start + len;
        for (int pos = start; pos < end; pos += 1)
        {
            char current = array[pos];
            byte[] codes = StringEscapes.escapeCodes;
            // A char below the table length with a nonzero code needs escaping, and chars beyond
            // the table never do.
            if (current < codes.length && codes[current] != 0)
            {
                int length = str.length();
                // Restarts at the matching source index and overwrites the raw copy from pos
                // onward, since escapes take more room than the chars they replace.
                for (int srcIndex = pos - start; srcIndex < length; srcIndex += 1)
                {
                    // Each step reserves two chars, enough for the backslash form, and longer
                    // sequences reserve their own length below; buffer.chars is read again after
                    // every capacity call instead of reusing array.
                    buffer.ensureCapacity(pos, 2);
                    char ch = str.charAt(srcIndex);
                    byte[] escapeCodes = StringEscapes.escapeCodes;
                    if (ch < escapeCodes.length)
                    {
                        byte code = escapeCodes[ch];
                        if (code != 0)
                        {
                            // Code 1 selects a multi-char sequence from escapeSequences, and any
                            // other nonzero code is itself the char written after the backslash.
                            if (code == 1)
                            {
                                String escape = StringEscapes.escapeSequences[ch];
                                buffer.ensureCapacity(pos, escape.length());
                                char[] target = (char[]) buffer.chars;
                                escape.getChars(0, escape.length(), target, pos);
                                pos = escape.length() + pos;
                                buffer.position = pos;
                            } else
                            {
                                char[] target = (char[]) buffer.chars;
                                target[pos] = '\\';
                                target[pos + 1] = (char) code;
                                pos += 2;
                                buffer.position = pos;
                            }
                        } else
                        {
                            char[] target = (char[]) buffer.chars;
                            target[pos] = (char) ch;
                            pos += 1;
                        }
                    } else
                    {
                        char[] target = (char[]) buffer.chars;
                        target[pos] = (char) ch;
                        pos += 1;
                    }
                }
                // The closing quote goes at pos, and position moves past it so the buffer holds
                // the whole quoted string.
                buffer.ensureCapacity(pos, 1);
                ((char[]) buffer.chars)[pos] = '\"';
                buffer.position = pos + 1;
                return;
            }
        }
        array[end] = '\"';
        buffer.position = end + 1;
    }

    //----------------------------------------------------------------------

    @Override
    public void onResult(Object result)
    {
        // flag records that a result arrived.
        flag = true;
        ActivityHolder holder = (ActivityHolder) value;
        SignInHubActivity activity = (SignInHubActivity) holder.owner;
        // Sets the activity's result from its own d and e fields, then closes it.
        activity.setResult(activity.d, activity.e);
        activity.finish();
    }
    /**
     * Kind 3 role holds the activity holder, and source is not stored.
     */
    public TypedHolder(CallbackSource source, ActivityHolder holder) {kind = 3; flag = false; this.value = holder;}

    //----------------------------------------------------------------------

    // Recycles right away unless a recycle is already running or posting is forced; then it goes through the main handler.
    public synchronized void dispatch(Resource resource, boolean isMain)
    {
        // flag is true while a recycle is running here, so a nested dispatch from that recycle, or
        // any call with isMain set, posts message 1 carrying the resource to the main handler
        // instead of recursing.
        if (flag || isMain)
        {
            ((Handler) value).obtainMessage(1, resource).sendToTarget();
        }
        else
        {
            // Set around recycle so reentrant calls take the posting branch, and cleared
            // afterwards.
            flag = true;
            resource.recycle();
            flag = false;
        }
    }

    public void onStart() {}
    public void onStop() {}

    public void logBillingEvent(BillingLogEntry entry)
    {
        boolean flag = this.flag;
        // Here a true flag makes the method drop the event with a log line.
        if (flag)
        {
            LogUtils.log("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        try
        {
            // Events go out at default priority, and any failure while scheduling is caught and
            // only logged, so this method does not throw to its caller.
            TransportEvent event = new TransportEvent(entry, EventPriority.DEFAULT, null);
            ((EventTransport) value).schedule(event, new ScheduleCallback(1));
        }
        catch (Throwable th)
        {
            LogUtils.log("BillingLogger", "logging failed.");
        }
    }

    /**
     * This constructor starts with flag true, which for append means the next value counts as the
     * first and for logBillingEvent means events are skipped.
     */
    public TypedHolder(int kind, Object value)
    {
        this.kind = kind;
        this.value = value;
        flag = true;
    }

    /**
     * Kind 0 role wraps a component with a flag the caller chooses.
     */
    public TypedHolder(Component component, boolean flag) {kind = 0; this.flag = flag; this.value = component;}

    @Override
    public String toString() {
        switch (kind) {
            case 3:
                // Kind 3 shows the wrapped holder's text, and other kinds use Object's default.
                return value.toString();
        }
        return super.toString();
    }

    public TypedHolder(DataSource dataSource)
    {
        kind = 2;
        flag = false;
        // Builder role fails the check on a null source, then starts a new DataSet for it with
        // flag clear so points can be added.
        Preconditions.checkNotNull("DataSource should be specified", dataSource);
        value = new DataSet(dataSource);
    }

}
