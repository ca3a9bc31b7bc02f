/*
 * Serves as one object for many unrelated roles: an integer kind, fixed at construction, selects
 * what the single target field holds, and each method casts target to the type it needs. A method
 * called on an instance whose kind built a different target therefore fails with
 * ClassCastException. Some constructors build the target themselves: an atomic counter, a state
 * holder, a Reed-Solomon decoder over the Data Matrix field, an async main-thread handler, a
 * cache, or a protobuf message-info lookup. Other constructors store the object they are given.
 * The largest method decodes a Data Matrix symbol: it reads codewords from the module grid,
 * de-interleaves and error-corrects them, then parses the data bytes segment by segment.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;

import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class TaggedDelegate implements ContentInfoBuilder, MenuCallback, AnalyticsSubscriber, ImpressionListener, ErrorSupplier, MenuHoverHandler, LoaderFactory, TypefaceSource, StringSource, ResultSink, Parser, ReportSink, GroupSink, SettingsSink {
	/**
	 * Set once by each constructor. It decides how target is built and which branch the
	 * switch-based menu and loader methods take.
	 */
	public final int kind;
	/**
	 * Its runtime type depends on kind. Kinds 22 and 25 leave it null, so any method that
	 * dereferences it fails on those instances.
	 */
	public Object target;

	public TaggedDelegate(int kind) {
		this.kind = kind;
		switch (kind) {
			case 7:
				// The counter that incrementCounter advances.
				target = new AtomicLong();
				return;
			case 15:
				// Starts empty, so the first mergeState call always installs its argument.
				target = new AtomicState(EmptyState.INSTANCE);
				return;
			case 16: {
				GaloisField field = GaloisField.DATA_MATRIX_FIELD;
				// This decoder is what decodeSymbol casts target to for Reed-Solomon correction.
				target = new ComponentBuilder(4, field);
				return;
			}
			case 17: {
				// Async main-thread handler: API 28 factory, otherwise the hidden constructor via reflection
				Looper mainLooper = Looper.getMainLooper();
				Handler handler;
				if (Build.VERSION.SDK_INT >= 28) {
					// Pre-API-28 platforms have no public async factory, so the else branch
					// reaches the three-argument constructor reflectively, passing true as the
					// boolean argument.
					handler = HandlerApi28.createAsync(mainLooper);
				} else {
					try {
						Class[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
						handler = (Handler) Handler.class.getDeclaredConstructor(parameterTypes)
								.newInstance(mainLooper, null, Boolean.TRUE);
					} catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
						Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
						// Any reflection failure falls back to an ordinary handler on the main
						// looper rather than failing construction.
						handler = new Handler(mainLooper);
					} catch (InvocationTargetException e) {
						// The constructor itself threw. Unchecked causes are rethrown unchanged,
						// and checked ones are handed to Errors.propagate.
						Throwable cause = e.getCause();
						if (cause instanceof RuntimeException) {
							throw (RuntimeException) cause;
						}
						if (cause instanceof Error) {
							throw (Error) cause;
						}
						Errors.propagate(cause);
						throw null;
					}
				}
				target = handler;
				return;
			}
			case 22:
				target = null;
				return;
			case 23:
				// Kind 23 wraps a second delegate of kind 29, whose target is the 500-sized cache.
				target = new TaggedDelegate(29);
				return;
			case 25:
				return;
			case 29:
				target = new SizedCache(500L);
				return;
			default: {
				MessageInfoSource descriptorFactory;
				try {
					// The descriptor-based factory is looked up by name so the code still runs
					// when that class is absent. Any failure falls back to defaultInstance.
					descriptorFactory = (MessageInfoSource) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
							.getDeclaredMethod("getInstance", null).invoke(null, null);
				} catch (Exception e) {
					descriptorFactory = defaultInstance;
				}
				// Order matters: the composite lists the primary provider first and the
				// descriptor-based one second.
				MessageInfoSource[] factories = {DefaultProvider.primary, descriptorFactory};
				CompositeInfoSource composite = new CompositeInfoSource();
				composite.factories = factories;
				Charset charset = ProtoInternal.charset;
				target = composite;
				return;
			}
		}
	}

	/**
	 * Stores the given object as target unchanged. The caller must pass an object matching what
	 * the methods for that kind cast to.
	 */
	public TaggedDelegate(int index, Object delegate) {
		kind = index;
		target = delegate;
	}

	public TaggedDelegate(EditText text) {
		kind = 18;
		target = new EditTextHelper(text);
	}

	public TaggedDelegate(Uri uri, ClipDescription description, Uri linkUri) {
		kind = 24;
		// API 25 and later use the platform-backed input content. Older releases use the fallback
		// built from the same three values.
		if (Build.VERSION.SDK_INT >= 25) {
			target = new InputContentApi25(uri, description, linkUri);
		} else {
			target = new InputContentFallback(uri, description, linkUri, 1);
		}
	}

	public TaggedDelegate(CrashHandler handler, String name) {
		kind = 12;
		this.target = handler;
	}

	public TaggedDelegate(ClipData data, int source) {
		kind = 11;
		// Kind 11: setUri, setExtras, setFlags and build cast this builder to ContentInfo.Builder.
		target = ClipHelper.createBuilder(data, source);
	}
	@Override
	public void setUri(Uri uri) {
		ClipHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
	}
	@Override
	public void setExtras(Bundle extras) {
		ClipHelper.setExtras((ContentInfo.Builder) this.target, extras);
	}
	@Override
	public void setFlags(int flags) {
		ClipHelper.setFlags((ContentInfo.Builder) this.target, flags);
	}
	@Override
	public ContentInfoCompat build() {
		// Wraps the platform ContentInfo twice so callers receive the compat type.
		return new ContentInfoCompat(new ContentInfoWrapper(((ContentInfo.Builder) this.target).build()));
	}
	public State getState() {
		Object v = ((AtomicState) this.target).getValue();
		return (State) v;
	}
	/**
	 * Merges newState lock-free. The loop recomputes the winner from the latest value and retries
	 * until compareAndSet succeeds. A pending or empty current state is replaced outright. A
	 * loading state yields only to a strictly higher version: with current version 3, an incoming
	 * version 5 replaces it, while an incoming version 3 keeps it. An error state is kept, and any
	 * other current state throws StateException(8).
	 */
	public void mergeState(State newState) {
		// Fails fast with NullPointerException on a null argument.
		newState.getClass();
		AtomicState atomicState = (AtomicState) this.target;
		Object current;
		Object updated;
		do {
			current = atomicState.getValue();
			State currentState = (State) current;
			if (!(currentState instanceof PendingState) && !ThreadUtils.areEqual(currentState, EmptyState.INSTANCE)) {
				if (currentState instanceof LoadingState) {
					if (newState.version > currentState.version) {
						updated = newState;
					} else {
						updated = currentState;
					}
				} else if (currentState instanceof ErrorState) {
					updated = currentState;
				} else {
					throw new StateException(8);
				}
			} else {
				updated = newState;
			}
			Marker nullMarker = Markers.NULL;
			// Nulls are swapped for the shared marker before compareAndSet, so the comparison uses
			// the same representation the holder stores.
			if (current == null) current = nullMarker;
			if (updated == null) updated = nullMarker;
		} while (!atomicState.compareAndSet(current, updated));
	}
	@Override
	public ModelLoader createFactory(ProtocolVersionHolder holder) {
		int i = this.kind;
		// Only kind 6 holds an AssetManager. Every other kind treats target as a nested delegate
		// and builds a file loader from it.
		if (i != 6) return new FileModelLoader((TaggedDelegate) this.target);
		return new AssetModelLoader(0, (AssetManager) this.target, this);
	}
	@Override
	public FontLoader createTypefaceFromAssets(AssetManager assets, String assetPath) {
		return new TypefaceLoader(assets, assetPath, 1);
	}
	@Override
	public void accept(Object client, Object task) {
		try {
			ClearRestoreCredentialRequest request = (ClearRestoreCredentialRequest) this.target;
			BaseClient client2 = (RestoreClient) client;
			ResultCallback callback = (ResultCallback) task;
			ClearCredentialCallback stub = new ClearCredentialCallback(callback);
			ServiceProxy proxy = (ServiceProxy) (RestoreService) client2.getService();
			Parcel obtain = Parcel.obtain();
			obtain.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
			int version = ProtocolVersion.value;
			obtain.writeInt(1);
			request.writeToParcel(obtain, 0);
			obtain.writeStrongBinder(stub);
			Parcel reply = Parcel.obtain();
			try {
				proxy.remote.transact(4, obtain, reply, 0);
				// Rethrows any exception the remote side wrote into the reply.
				reply.readException();
			} finally {
				// Both parcels are recycled even when transact or readException throws.
				obtain.recycle();
				reply.recycle();
			}
		} catch (Throwable t) {
			// Rethrows the original throwable unchanged, checked or not, through the
			// unchecked-cast helper at the end of the class.
			throw trigger(t);
		}
	}
	@Override
	public Cursor queryVideoThumbnail(Uri uri) {
		// The URI's last path segment is used as the video id. The selection also limits rows to
		// thumbnail kind 1, returning only the _data column.
		String[] args = { uri.getLastPathSegment() };
		return ((ContentResolver) this.target).query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, dataColumns, "kind = 1 AND video_id = ?", args, null);
	}

	public void setEnabled(boolean enabled) {
		PanelOwner owner = (PanelOwner) this.target;
		owner.controller.setEnabled(owner.anchor, enabled);
	}

	public void writeGroup(int i, Object obj, GroupWriter schema) throws IOException {
		ProtoWriter writer = (ProtoWriter) this.target;
		Message message = (Message) obj;
		// Wire type 3 opens a group and wire type 4 closes it with the same field number. The
		// schema writes the message body through the writer's wrapper in between.
		writer.writeTag(i, 3);
		schema.writeTo(message, writer.wrapper);
		writer.writeTag(i, 4);
	}
	public TaggedDelegate(ProtoWriter writer) {
		this.kind = 10;
		ProtoChecks.checkNotNull("output", writer);
		this.target = writer;
		// Links the writer back to this delegate, so nested group writes from the schema route
		// through writeGroup again.
		writer.wrapper = this;
	}

	@Override
	public FeatureResult sendReportsAtCrash(Object su) {
		AppSettings settings = (AppSettings) su;
		CrashHandler crashHandler = (CrashHandler) this.target;
		ReportSender reportSender = crashHandler.reportSender;
		// Without settings nothing is sent, and a completed result holding null is returned
		// instead of failing.
		if (settings == null) {
			Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
			return FeatureFlags.forResult(null);
		}
		// Combines two results: report preparation, and sending on the worker's executor.
		return FeatureFlags.whenAll((List) Arrays.asList(new Result[] { ReportSender.prepareReports(reportSender), reportSender.coordinator.sendReports(null, (Config) reportSender.worker.executor) }));
	}
	public String toJsonString(Object value) {
		StringWriter stringWriter = new StringWriter();
		try {
			JsonConfig config = (JsonConfig) this.target;
			JsonEncoderContext context = new JsonEncoderContext(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
			context.add(value);
			// The encoder context is closed and the JSON writer flushed before the buffer is read,
			// so all written text is present.
			context.close();
			context.jsonWriter.flush();
		} catch (IOException ioe) {
		}
		return stringWriter.toString();
	}
	@Override
	public void cancelPendingCallbacks(MenuBuilder menu, MenuItem item) {
		QueueHolder holder = (QueueHolder) this.target;
		// Removes only callbacks posted with this menu as token, matching the token scheduleAfter
		// uses.
		holder.handler.removeCallbacksAndMessages(menu);
	}
	@Override
	public boolean onMenuOpened(MenuBuilder currentMenu) {
		int kind = this.kind;
		switch (kind) {
			case 2:
				PresenterState presenter = (PresenterState) this.target;
				// In kind 2, opening the presenter's own menu is not forwarded. Any other menu is
				// treated as a submenu and passed to the callback if one is set.
				if (currentMenu != presenter.menu) {
					NestedMenu subMenu = (NestedMenu) currentMenu;
					// Throws NullPointerException if the submenu has no item.
					subMenu.item.getClass();
					MenuCallback callback = presenter.callback;
					if (callback != null) {
						return callback.onMenuOpened(currentMenu);
					}
				}
				return false;
			default:
				WindowHolder holder = (WindowHolder) this.target;
				Window.Callback windowCallback = holder.window.getCallback();
				if (windowCallback != null) {
					// The default branch reports the opening to the window callback with feature
					// id 108 and always returns true, even when no window callback exists.
					windowCallback.onMenuOpened(108, currentMenu);
				}
				return true;
		}
	}
	@Override
	public void onMenuVisibilityChanged(MenuBuilder menu, boolean isVisible) {
		switch (this.kind) {
			case 2:
				if (menu instanceof NestedMenu) {
					NestedMenu subMenu = (NestedMenu) menu;
					// Closing a submenu also closes the whole menu chain from its root before the
					// visibility change is forwarded.
					subMenu.parentMenu.getRootMenu().close(false);
				}
				PresenterState presenter = (PresenterState) this.target;
				MenuCallback callback = presenter.callback;
				if (callback != null) {
					callback.onMenuVisibilityChanged(menu, isVisible);
				}
				return;
			default:
				WindowHolder holder = (WindowHolder) this.target;
				holder.checkCloseActionMenu(menu);
				return;
		}
	}
	@Override
	public void onImpressionTimerFinish() {
		FeedbackHolder impressionController = (FeedbackHolder) this.target;
		ImpressionTracker impressionTracker = impressionController.tracker;
		DisplayedMessage message = impressionTracker.message;
		// Nothing happens unless both a displayed message and a timer callback are present. When
		// they are, the campaign id is logged before the callback fires.
		if (message != null && impressionTracker.timerCallback != null) {
			ImpressionLog.logi("Impression timer onFinish for: ".concat((String) message.metadata.campaignId));
			((TimerCallback) impressionTracker.timerCallback).onTimerFinished();
		}
	}
	@Override
	public void incrementCounter() {
		((AtomicLong) this.target).getAndAdd(1L);
	}
	@Override
	public void resumeWithResult(Object obj) {
		FailureRecord failure = (FailureRecord) obj;
		failure.getClass();
		Continuation continuation = (Continuation) this.target;
		// Resumes only while the continuation is still in CoroutineState. Otherwise the failure is
		// dropped.
		if (continuation.getState() instanceof CoroutineState) {
			continuation.resumeWith(new ResultWrapper(failure));
		}
	}
	@Override
	public void onResult(Object obj) {
		ResultRecord record = (ResultRecord) obj;
		record.getClass();
		Continuation continuation = (Continuation) this.target;
		// Same guard as resumeWithResult, but the record is passed through unwrapped.
		if (continuation.getState() instanceof CoroutineState) {
			continuation.resumeWith(record);
		}
	}
	@Override
	public void scheduleAfter(MenuBuilder menu, MenuItemData item) {
		QueueHolder holder = (QueueHolder) this.target;
		Handler h = holder.handler;
		// A null token clears every pending callback on the handler before the new one is posted.
		h.removeCallbacksAndMessages(null);
		ArrayList entries = holder.entries;
		int index = -1;
		for (int i = 0; i < entries.size(); i++) {
			if (menu == ((QueueEntry) entries.get(i)).menu) {
				index = i;
				break;
			}
		}
		// If the menu is not queued, nothing is rescheduled, though the earlier clear has already
		// run.
		if (index == -1) return;
		QueueEntry next = null;
		if (index + 1 < entries.size()) {
			// The entry after the matched one. It stays null when the menu is last.
			next = (QueueEntry) entries.get(index + 1);
		}
		long uptimeMillis = SystemClock.uptimeMillis();
		// Runs 200 ms from now with the menu as token, so cancelPendingCallbacks can remove it
		// later.
		h.postAtTime(new ScheduledRunnable(this, next, item, menu, 1), menu, uptimeMillis + 200L);
	}
	@Override
	public void subscribeToAnalytics(AnalyticsEvent handler) {
		DebugLog.logd("Subscribing to analytics events.");
		AnalyticsHolder holder = (AnalyticsHolder) this.target;
		AnalyticsApi analyticsConnector = holder.connector;
		// Wraps the handler in a kind-26 listener and registers it under the "fiam" origin. The
		// returned handle is kept on the holder.
		ConnectorListener listener = new ConnectorListener(26, false);
		listener.target = handler;
		holder.listenerHandle = analyticsConnector.registerListener("fiam", listener);
	}
	/**
	 * The only column queryVideoThumbnail asks for.
	 */
	public static final String[] dataColumns = new String[]{"_data"};
	/**
	 * The fallback used when the descriptor-based factory cannot be loaded.
	 */
	public static final DefaultProvider defaultInstance = new DefaultProvider(1);

	// Reads the codewords from the module matrix, error-corrects each block and decodes the data segments.
	public DecodedData decodeSymbol(BitSource bits) throws ErrorCorrectionException, InvalidFormatException {
		Decoder parser = new Decoder(bits);
		Version version = (Version) parser.version;
		BitSource readMatrix = (BitSource) parser.readMatrix;
		int totalCodewords = version.totalCodewords;
		byte[] codewords = new byte[totalCodewords];
		BitSource mappingMatrix = (BitSource) parser.mappingMatrix;
		int numRows = mappingMatrix.height;
		int numColumns = mappingMatrix.width;
		int column = 0;
		int corner1Read = 0;
		int resultOffset = 0;
		int corner2Read = 0;
		int corner3Read = 0;
		int corner4Read = 0;
		int row = 4;
		// Walks the grid in diagonal sweeps starting at row 4, column 0, and continues while
		// either index is still inside the grid. Each of the four corner patterns is read at most
		// once because of its flag.
		do {
			// First corner pattern: it fires when the sweep reaches row numRows at column 0.
			if (row == numRows && column == 0 && corner1Read == 0) {
				int nextOffset = resultOffset + 1;
				int lastRow = numRows - 1;
				// Each corner codeword is built MSB-first from eight modules. Each step shifts the
				// partial value left one bit and ORs in the next module.
				int value = (parser.readModule(lastRow, 0, numRows, numColumns) ? 1 : 0) << 1;
				if (parser.readModule(lastRow, 1, numRows, numColumns)) {
					value |= 1;
				}
				value <<= 1;
				if (parser.readModule(lastRow, 2, numRows, numColumns)) {
					value |= 1;
				}
				value <<= 1;
				if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
					value |= 1;
				}
				value <<= 1;
				int lastColumn = numColumns - 1;
				if (parser.readModule(0, lastColumn, numRows, numColumns)) {
					value |= 1;
				}
				value <<= 1;
				if (parser.readModule(1, lastColumn, numRows, numColumns)) {
					value |= 1;
				}
				value <<= 1;
				if (parser.readModule(2, lastColumn, numRows, numColumns)) {
					value |= 1;
				}
				value <<= 1;
				if (parser.readModule(3, lastColumn, numRows, numColumns)) {
					value |= 1;
				}
				codewords[resultOffset] = (byte) value;
				// After a corner read the position moves one diagonal step up and right, as a
				// normal read would.
				row -= 2;
				column += 2;
				resultOffset = nextOffset;
				corner1Read = 1;
			} else {
				int rowsMinusTwo = numRows - 2;
				// Second corner pattern: it applies only when the column count is not a multiple
				// of 4.
				if (row == rowsMinusTwo && column == 0 && (numColumns & 3) != 0 && corner2Read == 0) {
					int value = parser.readModule(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
					int nextOffset = resultOffset + 1;
					value <<= 1;
					if (parser.readModule(rowsMinusTwo, 0, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(numRows - 1, 0, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(0, numColumns - 4, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(0, numColumns - 3, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					int lastColumn = numColumns - 1;
					if (parser.readModule(0, lastColumn, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(1, lastColumn, numRows, numColumns)) {
						value |= 1;
					}
					codewords[resultOffset] = (byte) value;
					row -= 2;
					column += 2;
					resultOffset = nextOffset;
					corner2Read = 1;
				} else if (row == numRows + 4 && column == 2 && (numColumns & 7) == 0 && corner3Read == 0) {
					int nextOffset = resultOffset + 1;
					int lastRow = numRows - 1;
					int value = (parser.readModule(lastRow, 0, numRows, numColumns) ? 1 : 0) << 1;
					int lastColumn = numColumns - 1;
					if (parser.readModule(lastRow, lastColumn, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					int thirdLastColumn = numColumns - 3;
					if (parser.readModule(0, thirdLastColumn, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					int secondLastColumn = numColumns - 2;
					if (parser.readModule(0, secondLastColumn, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(0, lastColumn, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(1, thirdLastColumn, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(1, secondLastColumn, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(1, lastColumn, numRows, numColumns)) {
						value |= 1;
					}
					codewords[resultOffset] = (byte) value;
					row -= 2;
					column += 2;
					resultOffset = nextOffset;
					corner3Read = 1;
				} else {
					// The branch is negated. The normal sweeps run unless this is the fourth
					// corner case, which is row numRows-2, column 0, with the column count leaving
					// remainder 4 when divided by 8.
					if (row != rowsMinusTwo || column != 0 || (numColumns & 7) != 4 || corner4Read != 0) {
						// Sweep upward diagonally
						while (true) {
							// Cells flagged in readMatrix are skipped, as are positions outside
							// the grid. Positions out of range are passed over rather than read.
							if (row < numRows && column >= 0 && !readMatrix.get(column, row)) {
								codewords[resultOffset] = (byte) parser.readUtah(row, column, numRows, numColumns);
								resultOffset++;
							}
							int nextRow = row - 2;
							int nextColumn = column + 2;
							if (nextRow < 0 || nextColumn >= numColumns) {
								break;
							}
							row = nextRow;
							column = nextColumn;
						}
						// Moves from the end of an up-right sweep to the start of the next
						// down-left sweep.
						row--;
						column += 5;
						// Sweep downward diagonally
						while (true) {
							if (row >= 0 && column < numColumns && !readMatrix.get(column, row)) {
								codewords[resultOffset] = (byte) parser.readUtah(row, column, numRows, numColumns);
								resultOffset++;
							}
							int nextRow = row + 2;
							int nextColumn = column - 2;
							if (nextRow >= numRows || nextColumn < 0) {
								break;
							}
							row = nextRow;
							column = nextColumn;
						}
						// Moves to the start of the next up-right sweep.
						row += 5;
						column--;
						continue;
					}
					int value = parser.readModule(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
					int nextOffset = resultOffset + 1;
					value <<= 1;
					if (parser.readModule(rowsMinusTwo, 0, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(numRows - 1, 0, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					int lastColumn = numColumns - 1;
					if (parser.readModule(0, lastColumn, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(1, lastColumn, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(2, lastColumn, numRows, numColumns)) {
						value |= 1;
					}
					value <<= 1;
					if (parser.readModule(3, lastColumn, numRows, numColumns)) {
						value |= 1;
					}
					codewords[resultOffset] = (byte) value;
					row -= 2;
					column += 2;
					resultOffset = nextOffset;
					corner4Read = 1;
				}
			}
		} while (row < numRows || column < numColumns);
		// The placement must produce exactly the version's codeword count.
		if (resultOffset != version.totalCodewords) {
			throw InvalidFormatException.create();
		}
		ECBlocks ecBlocks = version.ecBlocks;
		Block[] blocks = (Block[]) ecBlocks.blocks;
		int ecCodewords = ecBlocks.ecCodewords;
		int totalBlocks = 0;
		for (Block block : blocks) {
			// Total number of blocks across all block groups.
			totalBlocks += block.count;
		}
		DataBlock[] dataBlocks = new DataBlock[totalBlocks];
		int numResultBlocks = 0;
		for (Block block : blocks) {
			int index = 0;
			while (index < block.count) {
				int numDataCodewords = block.dataCodewords;
				// Each block buffer holds its data codewords followed by the shared number of
				// error-correction codewords.
				byte[] blockCodewords = new byte[ecCodewords + numDataCodewords];
				dataBlocks[numResultBlocks] = new DataBlock(numDataCodewords, blockCodewords);
				index++;
				numResultBlocks++;
			}
		}
		// Interleaved codewords are spread back over the blocks
		int longerDataCodewords = dataBlocks[0].codewords.length - ecCodewords;
		int shorterDataCodewords = longerDataCodewords - 1;
		int rawOffset = 0;
		for (int i = 0; i < shorterDataCodewords; i++) {
			int j = 0;
			while (j < numResultBlocks) {
				// Example with two blocks: raw codeword 0 goes to block 0 slot 0, codeword 1 to
				// block 1 slot 0, and codeword 2 to block 0 slot 1.
				dataBlocks[j].codewords[i] = codewords[rawOffset];
				j++;
				rawOffset++;
			}
		}
		int specialVersion;
		if (version.versionNumber == 24) {
			specialVersion = 1;
		} else {
			specialVersion = 0;
		}
		// For version 24 only the first eight blocks take the extra data codeword. Otherwise every
		// block takes one.
		int numLongerBlocks = specialVersion != 0 ? 8 : numResultBlocks;
		int blockIndex = 0;
		while (blockIndex < numLongerBlocks) {
			dataBlocks[blockIndex].codewords[shorterDataCodewords] = codewords[rawOffset];
			blockIndex++;
			rawOffset++;
		}
		int maxLength = dataBlocks[0].codewords.length;
		for (; longerDataCodewords < maxLength; longerDataCodewords++) {
			int j = 0;
			while (j < numResultBlocks) {
				int targetBlock;
				if (specialVersion != 0) {
					// For version 24 the error-correction codewords start at block 8. With 10
					// blocks, j=0 maps to block 8 and j=2 to block 0.
					targetBlock = (j + 8) % numResultBlocks;
				} else {
					targetBlock = j;
				}
				// Blocks after the eighth are one data codeword shorter, so their error-correction
				// slots sit one position earlier.
				int targetOffset = specialVersion != 0 && targetBlock > 7 ? longerDataCodewords - 1 : longerDataCodewords;
				dataBlocks[targetBlock].codewords[targetOffset] = codewords[rawOffset];
				j++;
				rawOffset++;
			}
		}
		// Only a de-interleave that consumed every codeword proceeds to correction.
		if (rawOffset == totalCodewords) {
			int totalDataBytes = 0;
			for (int i = 0; i < totalBlocks; i++) {
				totalDataBytes += dataBlocks[i].numDataCodewords;
			}
			byte[] resultBytes = new byte[totalDataBytes];
			for (int i = 0; i < totalBlocks; i++) {
				DataBlock dataBlock = dataBlocks[i];
				byte[] blockBytes = dataBlock.codewords;
				int numDataCodewords = dataBlock.numDataCodewords;
				int blockLength = blockBytes.length;
				int[] codewordInts = new int[blockLength];
				for (int j = 0; j < blockLength; j++) {
					// Masks to 0..255 so the signed bytes become field elements.
					codewordInts[j] = blockBytes[j] & 0xff;
				}
				int j;
				try {
					((ComponentBuilder) this.target).decode(codewordInts, blockBytes.length - numDataCodewords);
					j = 0;
				} catch (ReedSolomonException e) {
					throw ErrorCorrectionException.create();
				}
				for (; j < numDataCodewords; j++) {
					blockBytes[j] = (byte) codewordInts[j];
				}
				for (int k = 0; k < numDataCodewords; k++) {
					// Data bytes are re-interleaved across blocks. With two blocks, block 0 byte k
					// lands at 2k and block 1 byte k at 2k+1.
					resultBytes[k * totalBlocks + i] = blockBytes[k];
				}
			}
			BitStream stream = new BitStream(resultBytes);
			StringBuilder result = new StringBuilder(100);
			StringBuilder resultTrailer = new StringBuilder(0);
			ArrayList byteSegments = new ArrayList<>(1);
			// Decoding starts in mode 2, the single-byte branch. Every other branch returns to it
			// when done.
			int mode = 2;
			do {
				int nextMode = 6;
				if (mode == 2) {
					int upperShift = 0;
					asciiLoop:
					while (true) {
						int oneByte = stream.readBits(8);
						// A zero codeword is rejected.
						if (oneByte == 0) {
							throw InvalidFormatException.create();
						}
						if (oneByte <= 128) {
							if (upperShift != 0) {
								oneByte += 128;
							}
							// Values 1..128 map to value minus 1. For example, 66 gives 'A'. After
							// a 235 upper shift, 128 is added first, so 66 gives 193.
							oneByte--;
							result.append((char) oneByte);
							nextMode = 2;
							break;
						}
						if (oneByte == 129) {
							nextMode = 1;
							break;
						}
						// Values 130..229 encode two digits as value minus 130, zero-padded. For
						// example, 137 yields "07".
						if (oneByte <= 229) {
							oneByte -= 130;
							if (oneByte < 10) {
								result.append('0');
							}
							result.append(oneByte);
						} else {
							switch (oneByte) {
								case 230:
									nextMode = 3;
									break asciiLoop;
								case 231:
									nextMode = 7;
									break asciiLoop;
								case 232:
									// Appends the group-separator character 0x1d.
									result.append('\u001d');
									break;
								case 233:
								case 234:
								case 241:
									break;
								case 235:
									// Affects only the next single character decoded in this loop.
									upperShift = 1;
									break;
								case 236:
									result.append("");
									resultTrailer.insert(0, "");
									break;
								case 237:
									result.append("");
									resultTrailer.insert(0, "");
									break;
								case 238:
									nextMode = 5;
									break asciiLoop;
								case 239:
									nextMode = 4;
									break asciiLoop;
								case 240:
									// Leaves with the default next mode 6.
									break asciiLoop;
								default:
									// Among the remaining values, 254 is accepted only at the very
									// end of the stream. Anything else is invalid.
									if (oneByte != 254 || stream.available() != 0) {
										throw InvalidFormatException.create();
									}
									break;
							}
						}
						// Running out of data ends the loop in mode 2, which also ends the outer
						// loop.
						if (stream.available() <= 0) {
							nextMode = 2;
							break;
						}
					}
					mode = nextMode;
				} else {
					int modeIndex = EnumValues.indexOf(mode);
					if (modeIndex == 2) {
						int[] values = new int[3];
						int upperShift = 0;
						int shift = 0;
						do {
							// Values come in byte pairs, so a lone trailing byte is left for the
							// single-byte branch after the return to mode 2.
							if (stream.available() == 8) {
								break;
							}
							int firstByte = stream.readBits(8);
							// 254 leaves this segment early.
							if (firstByte == 254) {
								break;
							}
							// Splits the byte pair into three values.
							ErrorStatusFactory.parseTwoBytes(firstByte, stream.readBits(8), values);
							for (int index = 0; index < 3; index++) {
								int value = values[index];
								// A shift chosen by the previous value applies to this value only,
								// then resets to 0.
								if (shift != 0) {
									if (shift != 1) {
										if (shift != 2) {
											if (shift != 3) {
												throw InvalidFormatException.create();
											}
											if (upperShift == 0) {
												// Shift set 3 adds 96, so value 1 gives 'a'. Under
												// upper shift it adds 224 instead.
												value += 96;
												result.append((char) value);
											} else {
												value += 224;
												result.append((char) value);
												upperShift = 0;
											}
										} else {
											char[] shift2Chars = ErrorStatusFactory.c40Shift2Chars;
											// In shift set 2, value 27 emits the 0x1d separator
											// and value 30 arms upper shift. Other values from 27
											// upward are invalid.
											if (value >= 27) {
												if (value != 27) {
													if (value != 30) {
														throw InvalidFormatException.create();
													}
													upperShift = 1;
												} else {
													result.append('\u001d');
												}
											} else {
												int character = shift2Chars[value];
												if (upperShift == 0) {
													result.append((char) character);
												} else {
													character += 128;
													result.append((char) character);
													upperShift = 0;
												}
											}
										}
									} else if (upperShift == 0) {
										result.append((char) value);
									} else {
										value += 128;
										result.append((char) value);
										upperShift = 0;
									}
									shift = 0;
								} else if (value < 3) {
									// Values 0..2 choose shift set 1..3 for the following value.
									shift = value + 1;
								} else {
									char[] basicChars = ErrorStatusFactory.c40BasicChars;
									if (value >= 40) {
										throw InvalidFormatException.create();
									}
									int character = basicChars[value];
									if (upperShift != 0) {
										character += 128;
										result.append((char) character);
										upperShift = 0;
									} else {
										result.append((char) character);
									}
								}
							}
						} while (stream.available() > 0);
					} else if (modeIndex == 3) {
						// Same triplet and shift handling as the previous branch, but with the
						// text tables. Shift set 3 is table-based and only values below 32 are
						// allowed.
						int[] values = new int[3];
						int upperShift = 0;
						int shift = 0;
						do {
							if (stream.available() == 8) {
								break;
							}
							int firstByte = stream.readBits(8);
							if (firstByte == 254) {
								break;
							}
							ErrorStatusFactory.parseTwoBytes(firstByte, stream.readBits(8), values);
							for (int index = 0; index < 3; index++) {
								int value = values[index];
								if (shift != 0) {
									if (shift != 1) {
										if (shift != 2) {
											if (shift != 3) {
												throw InvalidFormatException.create();
											}
											char[] shift3Chars = ErrorStatusFactory.textShift3Chars;
											if (value >= 32) {
												throw InvalidFormatException.create();
											}
											int character = shift3Chars[value];
											if (upperShift == 0) {
												result.append((char) character);
											} else {
												character += 128;
												result.append((char) character);
												upperShift = 0;
											}
										} else {
											char[] shift2Chars = ErrorStatusFactory.textShift2Chars;
											if (value >= 27) {
												if (value != 27) {
													if (value != 30) {
														throw InvalidFormatException.create();
													}
													upperShift = 1;
												} else {
													result.append('\u001d');
												}
											} else {
												int character = shift2Chars[value];
												if (upperShift == 0) {
													result.append((char) character);
												} else {
													character += 128;
													result.append((char) character);
													upperShift = 0;
												}
											}
										}
									} else if (upperShift == 0) {
										result.append((char) value);
									} else {
										value += 128;
										result.append((char) value);
										upperShift = 0;
									}
									shift = 0;
								} else if (value < 3) {
									shift = value + 1;
								} else {
									char[] basicChars = ErrorStatusFactory.textBasicChars;
									if (value >= 40) {
										throw InvalidFormatException.create();
									}
									int character = basicChars[value];
									if (upperShift != 0) {
										character += 128;
										result.append((char) character);
										upperShift = 0;
									} else {
										result.append((char) character);
									}
								}
							}
						} while (stream.available() > 0);
					} else if (modeIndex == 4) {
						int[] values = new int[3];
						do {
							if (stream.available() == 8) {
								break;
							}
							int firstByte = stream.readBits(8);
							if (firstByte == 254) {
								break;
							}
							ErrorStatusFactory.parseTwoBytes(firstByte, stream.readBits(8), values);
							for (int index = 0; index < 3; index++) {
								int value = values[index];
								if (value != 0) {
									if (value != 1) {
										if (value != 2) {
											if (value != 3) {
												// Values 4..13 map to digits (4+44 gives '0'), and
												// 14..39 map to letters (14+51 gives 'A'). 0 to 3
												// are CR, '*', '>' and space.
												if (value < 14) {
													value += 44;
													result.append((char) value);
												} else {
													if (value >= 40) {
														throw InvalidFormatException.create();
													}
													value += 51;
													result.append((char) value);
												}
											} else {
												result.append(' ');
											}
										} else {
											result.append('>');
										}
									} else {
										result.append('*');
									}
								} else {
									result.append('\r');
								}
							}
						} while (stream.available() > 0);
					} else if (modeIndex == 5) {
						edifactLoop:
						while (stream.available() > 16) {
							for (int index = 0; index < 4; index++) {
								int edifactValue = stream.readBits(6);
								// Value 31 ends the segment. The rest of the current byte is
								// skipped so reading resumes on a byte boundary.
								if (edifactValue == 31) {
									int bitsLeft = 8 - stream.bitOffset;
									if (bitsLeft != 8) {
										stream.readBits(bitsLeft);
									}
									break edifactLoop;
								}
								// A clear 0x20 bit gets 0x40 set, so 1 becomes 'A' (65), while
								// 0x30 stays '0'.
								if ((edifactValue & 0x20) == 0) {
									edifactValue |= 0x40;
								}
								result.append((char) edifactValue);
							}
							if (stream.available() <= 0) {
								break;
							}
						}
					} else {
						if (modeIndex != 6) {
							throw InvalidFormatException.create();
						}
						int codewordPosition = stream.byteOffset;
						int firstByte = stream.readBits(8);
						int position = codewordPosition + 2;
						// Positions are 1-based codeword indices, which the unrandomizing step
						// depends on.
						int count = ErrorStatusFactory.unrandomize255State(firstByte, codewordPosition + 1);
						// A length of 0 means the segment runs to the end of the stream.
						if (count == 0) {
							count = stream.available() / 8;
						} else if (count >= 250) {
							// Lengths from 250 up use a second byte. For example, a first value of
							// 251 gives (251-249)*250 plus the second value.
							count -= 249;
							int secondByte = stream.readBits(8);
							codewordPosition += 3;
							count = count * 250 + ErrorStatusFactory.unrandomize255State(secondByte, position);
							position = codewordPosition;
						}
						if (count < 0) {
							throw InvalidFormatException.create();
						}
						byte[] bytes = new byte[count];
						int index = 0;
						while (index < count) {
							// A declared length longer than the remaining data is invalid.
							if (stream.available() < 8) {
								throw InvalidFormatException.create();
							}
							bytes[index] = (byte) ErrorStatusFactory.unrandomize255State(stream.readBits(8), position);
							index++;
							position++;
						}
						byteSegments.add(bytes);
						try {
							// Each byte maps to one character through ISO-8859-1.
							result.append(new String(bytes, "ISO8859_1"));
						} catch (UnsupportedEncodingException e) {
							Preconditions2.logWarning("Platform does not support required encoding: ".concat(String.valueOf(e)));
							return null;
						}
					}
					mode = 2;
				}
			} while (mode != 1 && stream.available() > 0);
			if (resultTrailer.length() > 0) {
				// Text collected in the trailer goes after the body.
				result.append(resultTrailer);
			}
			String text = result.toString();
			// Segments are reported as null rather than as an empty list when none were decoded.
			ArrayList segments = byteSegments.isEmpty() ? null : byteSegments;
			return new DecodedData(resultBytes, text, segments, null);
		}
		Errors.illegalArgument();
		return null;
	}

	/**
	 * Declares a generic throwable type so any Throwable, checked or not, can be rethrown without
	 * a throws clause. It never returns, and callers write "throw trigger(t)" only to satisfy the
	 * compiler.
	 */
	private static <T extends Throwable> RuntimeException trigger(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
