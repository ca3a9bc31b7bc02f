/*
 * Reads a Parcel into one of many Parcelable classes, picking the class by the int fixed at
 * construction, and also writes zzpl records back out. createFromParcel and newArray switch on the
 * same type value, so both must map each number to the same class: 0 through 20 each have their
 * own case, and any other value goes to the default branch. Most readers follow one pattern.
 * ParcelReadHelper.validateObjectHeader gives the end position, and a loop reads one header int
 * per field, takes its low 16 bits as the field id, and passes the header to the matching
 * ParcelReadHelper reader or skips the field. ensureAtEnd then checks the position against that
 * end. writeRecord produces the ids that case '\r' reads back.
 */
package unnamed;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzs;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier;
import com.google.android.gms.fido.fido2.api.common.ErrorCode;
import com.google.android.gms.fido.fido2.api.common.FidoCredentialDetails;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;
import com.google.android.gms.fido.u2f.api.common.SignResponseData;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.MapValue;
import com.google.android.gms.fitness.data.RawBucket;
import com.google.android.gms.fitness.data.RawDataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.internal.location.zzd;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzi;
import com.google.android.gms.internal.location.zzk;
import com.google.android.gms.internal.measurement.zzjj;
import com.google.android.gms.internal.measurement.zzjo;
import com.google.android.gms.internal.measurement.zzjq;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.measurement.internal.zzom;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

import java.util.ArrayList;

/**
 * Parcelable creator shared by several types; {@code type} selects which one is read and
 * which array type is created. Locals in the readers are named after their field id.
 */
public final class TypedParcelableCreator implements Parcelable.Creator {
  /**
   * Set once in the constructor and final after that. It is read by both createFromParcel and
   * newArray, so a given creator instance always builds the same class and arrays of that same
   * class.
   */
  public final int type;

  /**
   * No range check is done here. Any int is accepted, and a value below 0 or above 20 selects the
   * default branch (LastLocationRequest) in both switches.
   */
  public TypedParcelableCreator(int type) {
    this.type = type;
  }

  /**
   * Writes a zzpl as one object: ids 1 to 4 and 6 to 8, in that order, taken from the record's
   * fields. These are the ids that case '\r' of createFromParcel reads when it rebuilds a zzpl.
   */
  public static void writeRecord(zzpl record, Parcel parcel) {
    // start holds what beginObjectHeader returns, and finishObjectHeader needs it back at the end.
    // Every field write must come between these two calls so that it lies inside this object.
    int start = SafeParcelWriter.beginObjectHeader(parcel, 20293);
    // The header for id 1 declares size 4, which matches the 4-byte int written on the next line.
    // The header must go first because the reader reads a header int before the value it
    // describes.
    SafeParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(record.a);
    // Ids 2, 6 and 7 are strings written through the helper. The false argument is passed the same
    // way for all three.
    SafeParcelWriter.writeString(parcel, 2, record.b, false);
    // The long is read from the record before its header is written. The header and the value then
    // follow each other with nothing in between.
    long longValue = record.c;
    // Size 8 matches the 8-byte long written right after. A size that differs from the bytes
    // written would leave the reader's field boundaries out of step.
    SafeParcelWriter.writeHeader(parcel, 3, 8);
    parcel.writeLong(longValue);
    // Ids 4 and 8 are boxed values (Long and Double). They go through object-writing helpers
    // instead of a raw header and value pair.
    SafeParcelWriter.writeLongObject(parcel, 4, record.d);
    SafeParcelWriter.writeString(parcel, 6, record.e, false);
    SafeParcelWriter.writeString(parcel, 7, record.f, false);
    SafeParcelWriter.writeDoubleObject(parcel, 8, record.g);
    // Closes the object opened at start. It must be the last write for this record.
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  /**
   * Dispatches on type, builds the matching object from the fields found, and returns it. Fields
   * may arrive in any order. When the same id appears twice, the later value wins, because each
   * branch simply overwrites its local. Cases '\f' and 18 read one raw int instead of an object,
   * and they may return null.
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    switch (type) {
      case 0: {
        // end is the position just past this object. The loop below stops there, so fields of
        // whatever follows in the parcel are not consumed.
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        // Defaults to 1, not 0. An object with no field 1 therefore builds zzi with 1 as its first
        // argument.
        int int1 = 1;
        zzg parcelable2 = null;
        IBinder binder3 = null;
        IBinder binder4 = null;
        // Each pass consumes exactly one field. Each reader or skipUnknownField advances
        // dataPosition past that field, which is what lets the loop reach end.
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          // Casting to char keeps the low 16 bits as the field id. For example, a header of
          // 0x00080003 gives id 3. The full header is still passed to the helper.
          char c = (char) header;
          if (c == 1) {
            int1 = ParcelReadHelper.readInt(parcel, header);
          } else if (c == 2) {
            parcelable2 = (zzg) ParcelReadHelper.createParcelable(parcel, header, zzg.CREATOR);
          } else if (c == 3) {
            binder3 = ParcelReadHelper.readIBinder(parcel, header);
          } else if (c != 4) {
            // An id this reader does not handle is skipped rather than failing the read, so extra
            // fields from a writer do not break parsing.
            ParcelReadHelper.skipUnknownField(parcel, header);
          } else {
            binder4 = ParcelReadHelper.readIBinder(parcel, header);
          }
        }
        // Checks that the loop stopped exactly at end. It runs after all fields are read and
        // before the object is built.
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Arguments are passed in field-id order 1 to 4. Absent ids keep their defaults: 1, null,
        // null, null.
        return new zzi(int1, parcelable2, binder3, binder4);
      }
      case 1: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        byte[] bytes2 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          // Only id 2 is kept and every other id is skipped. An object without field 2 yields
          // zzjj(null).
          if ((char) header != 2) {
            ParcelReadHelper.skipUnknownField(parcel, header);
          } else {
            bytes2 = ParcelReadHelper.createByteArray(parcel, header);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        return new zzjj(bytes2);
      }
      case 2: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        String string2 = null;
        String string3 = null;
        zzjo parcelable4 = null;
        // A primitive boolean, so an absent field 5 becomes false and cannot be told apart from an
        // explicit false.
        boolean bool5 = false;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char c = (char) header;
          if (c == 2) {
            string2 = ParcelReadHelper.createString(parcel, header);
          } else if (c == 3) {
            string3 = ParcelReadHelper.createString(parcel, header);
          } else if (c == 4) {
            parcelable4 = (zzjo) ParcelReadHelper.createParcelable(parcel, header, zzjo.CREATOR);
          } else if (c != 5) {
            ParcelReadHelper.skipUnknownField(parcel, header);
          } else {
            bool5 = ParcelReadHelper.readBoolean(parcel, header);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Ids 2 to 5 map, in order, to the four constructor arguments. Id 1 is skipped.
        return new zzjq(string2, string3, parcelable4, bool5);
      }
      case 3: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        // Both ints default to 0 when ids 1 and 2 are missing.
        int int1 = 0;
        int int2 = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char c = (char) header;
          if (c == 1) {
            int1 = ParcelReadHelper.readInt(parcel, header);
          } else if (c != 2) {
            ParcelReadHelper.skipUnknownField(parcel, header);
          } else {
            int2 = ParcelReadHelper.readInt(parcel, header);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        return new DetectedActivity(int1, int2);
      }
      case 4: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        // Every field in this case is an object type, so each one that is absent reaches
        // SignRequestParams as null.
        Integer integer2 = null;
        Double double3 = null;
        Uri uri4 = null;
        byte[] bytes5 = null;
        ArrayList list6 = null;
        ChannelIdValue channelIdValue7 = null;
        String string8 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 2:
              integer2 = ParcelReadHelper.readIntegerObject(parcel, header);
              break;
            case 3:
              double3 = ParcelReadHelper.readDoubleObject(parcel, header);
              break;
            case 4:
              // Nested values such as this Uri are read through their own CREATOR. The helper is
              // given that creator so it can build the right class.
              uri4 = (Uri) ParcelReadHelper.createParcelable(parcel, header, Uri.CREATOR);
              break;
            case 5:
              bytes5 = ParcelReadHelper.createByteArray(parcel, header);
              break;
            case 6:
              // Builds a list whose elements are each created by RegisteredKey.CREATOR.
              list6 = ParcelReadHelper.createTypedList(parcel, header, RegisteredKey.CREATOR);
              break;
            case 7:
              channelIdValue7 = (ChannelIdValue) ParcelReadHelper.createParcelable(parcel, header, ChannelIdValue.CREATOR);
              break;
            // '\b' is char 8, so this matches field id 8. The same char literals stand for 8, 9,
            // 10, 12 and 13 throughout this class.
            case '\b':
              string8 = ParcelReadHelper.createString(parcel, header);
              break;
            default:
              ParcelReadHelper.skipUnknownField(parcel, header);
              break;
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        return new SignRequestParams(integer2, double3, uri4, bytes5, list6, channelIdValue7, string8);
      }
      case 5: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        // Float fields default to 0.0f and long6 to 0 if absent. Ids 2 and 3 have no branch here,
        // so they fall to skipUnknownField.
        float float4 = 0.0f;
        float float5 = 0.0f;
        float float8 = 0.0f;
        float float9 = 0.0f;
        long long6 = 0;
        byte byte7 = 0;
        float[] floats1 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char c = (char) header;
          if (c == 1) {
            floats1 = ParcelReadHelper.createFloatArray(parcel, header);
          } else if (c == 4) {
            float4 = ParcelReadHelper.readFloat(parcel, header);
          } else if (c == 5) {
            float5 = ParcelReadHelper.readFloat(parcel, header);
          } else if (c == 6) {
            long6 = ParcelReadHelper.readLong(parcel, header);
          } else if (c == 7) {
            // The byte is stored as a 4-byte int.
            ParcelReadHelper.ensureFieldSize(parcel, header, 4);
            // ensureFieldSize above makes sure 4 bytes belong to this field before readInt takes
            // them. The cast then keeps only the low 8 bits: a stored int of 300 becomes (byte)
            // 44, since 300 = 256 + 44.
            byte7 = (byte) parcel.readInt();
          } else if (c == '\b') {
            float8 = ParcelReadHelper.readFloat(parcel, header);
          } else if (c != '\t') {
            ParcelReadHelper.skipUnknownField(parcel, header);
          } else {
            float9 = ParcelReadHelper.readFloat(parcel, header);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // floats1 stays null if id 1 is missing. All other arguments fall back to zero values.
        return new DeviceOrientation(floats1, float4, float5, long6, byte7, float8, float9);
      }
      case 6: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        byte[] bytes2 = null;
        String string3 = null;
        byte[] bytes4 = null;
        byte[] bytes5 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char c = (char) header;
          // Id 2 is tested first, with the match handled in the outer else. The remaining ids 3 to
          // 5 are checked inside, and anything else is skipped.
          if (c != 2) {
            if (c == 3) {
              string3 = ParcelReadHelper.createString(parcel, header);
            } else if (c == 4) {
              bytes4 = ParcelReadHelper.createByteArray(parcel, header);
            } else if (c != 5) {
              ParcelReadHelper.skipUnknownField(parcel, header);
            } else {
              bytes5 = ParcelReadHelper.createByteArray(parcel, header);
            }
          } else {
            bytes2 = ParcelReadHelper.createByteArray(parcel, header);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Ids 2 to 5 map, in order, to the four arguments. Any of them can be null if its field
        // was absent.
        return new SignResponseData(bytes2, string3, bytes4, bytes5);
      }
      case 7: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        // Only id 1 is read, as a Status built by Status.CREATOR. Without it, zzk is built with
        // null.
        Status status1 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          if ((char) header != 1) {
            ParcelReadHelper.skipUnknownField(parcel, header);
          } else {
            status1 = (Status) ParcelReadHelper.createParcelable(parcel, header, Status.CREATOR);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        return new zzk(status1);
      }
      case '\b': {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        String string2 = null;
        // A Boolean object instead of a primitive, so a missing id 3 stays null rather than
        // becoming false.
        Boolean boolean3 = null;
        String string4 = null;
        String string5 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char c = (char) header;
          if (c != 2) {
            if (c != 3) {
              if (c != 4) {
                if (c != 5) {
                  ParcelReadHelper.skipUnknownField(parcel, header);
                } else {
                  string5 = ParcelReadHelper.createString(parcel, header);
                }
              } else {
                string4 = ParcelReadHelper.createString(parcel, header);
              }
            } else {
              boolean3 = ParcelReadHelper.readBooleanObject(parcel, header);
            }
          } else {
            string2 = ParcelReadHelper.createString(parcel, header);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Ids 2 to 5, in order. Id 1 and any other id are skipped.
        return new AuthenticatorSelectionCriteria(string2, boolean3, string4, string5);
      }
      case '\t': {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        Uri uri3 = null;
        byte[] bytes4 = null;
        // The nested options object is read with its own CREATOR. That creator decides how its own
        // content is laid out.
        PublicKeyCredentialCreationOptions options2 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char c = (char) header;
          if (c == 2) {
            options2 = (PublicKeyCredentialCreationOptions) ParcelReadHelper.createParcelable(parcel, header, PublicKeyCredentialCreationOptions.CREATOR);
          } else if (c == 3) {
            uri3 = (Uri) ParcelReadHelper.createParcelable(parcel, header, Uri.CREATOR);
          } else if (c != 4) {
            ParcelReadHelper.skipUnknownField(parcel, header);
          } else {
            bytes4 = ParcelReadHelper.createByteArray(parcel, header);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Arguments follow id order 2, 3, 4, and each is null if its field was missing.
        return new BrowserPublicKeyCredentialCreationOptions(options2, uri3, bytes4);
      }
      case '\n': {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        String string1 = null;
        int int2 = 0;
        // int2 is a primitive defaulting to 0, while string1 and boolean3 stay null when absent.
        Boolean boolean3 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char c = (char) header;
          if (c == 1) {
            string1 = ParcelReadHelper.createString(parcel, header);
          } else if (c == 2) {
            int2 = ParcelReadHelper.readInt(parcel, header);
          } else if (c != 3) {
            ParcelReadHelper.skipUnknownField(parcel, header);
          } else {
            boolean3 = ParcelReadHelper.readBooleanObject(parcel, header);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        return new Field(string1, int2, boolean3);
      }
      case 11: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        String string3 = null;
        // Ids 1 to 7 are all handled. The longs and int5 default to 0, and the object fields
        // default to null.
        Bundle bundle = null;
        String string7 = null;
        byte[] bytes2 = null;
        long long1 = 0;
        long long6 = 0;
        int int5 = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 1:
              long1 = ParcelReadHelper.readLong(parcel, header);
              break;
            case 2:
              bytes2 = ParcelReadHelper.createByteArray(parcel, header);
              break;
            case 3:
              string3 = ParcelReadHelper.createString(parcel, header);
              break;
            case 4:
              // The Bundle is read through the helper's createBundle. Like the other readers, it
              // moves past the whole field.
              bundle = ParcelReadHelper.createBundle(parcel, header);
              break;
            case 5:
              int5 = ParcelReadHelper.readInt(parcel, header);
              break;
            case 6:
              long6 = ParcelReadHelper.readLong(parcel, header);
              break;
            case 7:
              string7 = ParcelReadHelper.createString(parcel, header);
              break;
            default:
              ParcelReadHelper.skipUnknownField(parcel, header);
              break;
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Argument order follows ids 1 through 7 exactly.
        return new zzom(long1, bytes2, string3, bundle, int5, long6, string7);
      }
      case '\f': {
        // No object header and no end check here. The whole value is one int read at the current
        // position, so exactly 4 bytes are consumed.
        int value = parcel.readInt();
        COSEAlgorithmIdentifier cOSEAlgorithmIdentifier = null;
        try {
          // If the value is not accepted, COSEAlgorithmIdentifier.a throws
          // UnknownAlgorithmException. That exception is passed to ErrorReporter, and null is
          // returned instead of throwing.
          cOSEAlgorithmIdentifier = COSEAlgorithmIdentifier.a(value);
        } catch (UnknownAlgorithmException e) {
          ErrorReporter.reportUnknownAlgorithm(e);
        }
        // Can be null, as explained above. Callers filling arrays from this creator may therefore
        // get null elements.
        return cOSEAlgorithmIdentifier;
      }
      case '\r': {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        int int1 = 0;
        // long4 and double8 are boxed and stay null when absent, while int1 and long3 default to
        // 0.
        Long long4 = null;
        String string6 = null;
        Float float5 = null;
        long long3 = 0;
        String string2 = null;
        String string7 = null;
        Double double8 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 1:
              int1 = ParcelReadHelper.readInt(parcel, header);
              break;
            case 2:
              string2 = ParcelReadHelper.createString(parcel, header);
              break;
            case 3:
              long3 = ParcelReadHelper.readLong(parcel, header);
              break;
            case 4:
              long4 = ParcelReadHelper.readLongObject(parcel, header);
              break;
            case 5:
              // Optional float: a zero size means it is absent.
              int size = ParcelReadHelper.readSize(parcel, header);
              // For example, a field 5 header whose size reads as 0 gives float5 = null, with
              // nothing further read for that field.
              if (size == 0) {
                float5 = null;
                break;
              } else {
                // Any other size must equal 4 before the raw float is read. This keeps a wrongly
                // sized field from being read as a float.
                ParcelReadHelper.ensureSize(parcel, size, 4);
                float5 = Float.valueOf(parcel.readFloat());
                break;
              }
            case 6:
              string6 = ParcelReadHelper.createString(parcel, header);
              break;
            case 7:
              string7 = ParcelReadHelper.createString(parcel, header);
              break;
            case '\b':
              double8 = ParcelReadHelper.readDoubleObject(parcel, header);
              break;
            default:
              ParcelReadHelper.skipUnknownField(parcel, header);
              break;
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Arguments in id order 1 to 8. This is the reader for what writeRecord writes.
        return new zzpl(int1, string2, long3, long4, float5, string6, string7, double8);
      }
      case 14: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        // long1 defaults to 0. The three byte arrays stay null if their ids are missing.
        long long1 = 0;
        byte[] bytes2 = null;
        byte[] bytes3 = null;
        byte[] bytes4 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char c = (char) header;
          if (c == 1) {
            long1 = ParcelReadHelper.readLong(parcel, header);
          } else if (c == 2) {
            bytes2 = ParcelReadHelper.createByteArray(parcel, header);
          } else if (c == 3) {
            bytes3 = ParcelReadHelper.createByteArray(parcel, header);
          } else if (c != 4) {
            ParcelReadHelper.skipUnknownField(parcel, header);
          } else {
            bytes4 = ParcelReadHelper.createByteArray(parcel, header);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Ids 1 to 4 map, in order, to the four arguments.
        return new zzq(long1, bytes2, bytes3, bytes4);
      }
      case 15: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        // These four strings default to "" rather than null. An object without id 25 therefore
        // gives zzr an empty string for that argument.
        String string25 = "";
        String string26 = "";
        String string31 = "";
        String string36 = "";
        // Defaults to 100. If field 30 is never seen, the constructor receives 100 in that
        // position.
        int int30 = 100;
        long long6 = 0;
        long long7 = 0;
        long long14 = 0;
        long long22 = 0;
        long long29 = 0;
        long long34 = 0;
        long long37 = 0;
        long long39 = 0;
        // The default is Integer.MIN_VALUE widened to long (-2147483648), used when id 11 is
        // absent.
        long long11 = -2147483648;
        // bool9 and bool16 default to true, so a missing id 9 or 16 reads as true. The other
        // primitive booleans default to false.
        boolean bool9 = true;
        boolean bool16 = true;
        boolean bool10 = false;
        int int15 = 0;
        boolean bool18 = false;
        boolean bool28 = false;
        int int32 = 0;
        int int38 = 0;
        String string2 = null;
        String string3 = null;
        String string4 = null;
        String string5 = null;
        String string8 = null;
        String string12 = null;
        // The only boxed Boolean in this case. A missing id 21 stays null instead of false.
        Boolean boolean21 = null;
        ArrayList list23 = null;
        String string27 = null;
        String string35 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          // Ids 1, 13, 17, 19, 20, 24 and 33 have no case and are skipped. The handled ids run
          // from 2 to 39.
          switch ((char) header) {
            case 2:
              string2 = ParcelReadHelper.createString(parcel, header);
              break;
            case 3:
              string3 = ParcelReadHelper.createString(parcel, header);
              break;
            case 4:
              string4 = ParcelReadHelper.createString(parcel, header);
              break;
            case 5:
              string5 = ParcelReadHelper.createString(parcel, header);
              break;
            case 6:
              long6 = ParcelReadHelper.readLong(parcel, header);
              break;
            case 7:
              long7 = ParcelReadHelper.readLong(parcel, header);
              break;
            case '\b':
              string8 = ParcelReadHelper.createString(parcel, header);
              break;
            case '\t':
              bool9 = ParcelReadHelper.readBoolean(parcel, header);
              break;
            case '\n':
              bool10 = ParcelReadHelper.readBoolean(parcel, header);
              break;
            case 11:
              long11 = ParcelReadHelper.readLong(parcel, header);
              break;
            case '\f':
              string12 = ParcelReadHelper.createString(parcel, header);
              break;
            case 14:
              long14 = ParcelReadHelper.readLong(parcel, header);
              break;
            case 15:
              int15 = ParcelReadHelper.readInt(parcel, header);
              break;
            case 16:
              bool16 = ParcelReadHelper.readBoolean(parcel, header);
              break;
            case 18:
              bool18 = ParcelReadHelper.readBoolean(parcel, header);
              break;
            case 21:
              boolean21 = ParcelReadHelper.readBooleanObject(parcel, header);
              break;
            case 22:
              long22 = ParcelReadHelper.readLong(parcel, header);
              break;
            case 23:
              // Id 23 is read as a list of strings and stays null if absent.
              list23 = ParcelReadHelper.createStringList(parcel, header);
              break;
            case 25:
              string25 = ParcelReadHelper.createString(parcel, header);
              break;
            case 26:
              string26 = ParcelReadHelper.createString(parcel, header);
              break;
            case 27:
              string27 = ParcelReadHelper.createString(parcel, header);
              break;
            case 28:
              bool28 = ParcelReadHelper.readBoolean(parcel, header);
              break;
            case 29:
              long29 = ParcelReadHelper.readLong(parcel, header);
              break;
            case 30:
              int30 = ParcelReadHelper.readInt(parcel, header);
              break;
            case 31:
              string31 = ParcelReadHelper.createString(parcel, header);
              break;
            case 32:
              int32 = ParcelReadHelper.readInt(parcel, header);
              break;
            case 34:
              long34 = ParcelReadHelper.readLong(parcel, header);
              break;
            case 35:
              string35 = ParcelReadHelper.createString(parcel, header);
              break;
            case 36:
              string36 = ParcelReadHelper.createString(parcel, header);
              break;
            case 37:
              long37 = ParcelReadHelper.readLong(parcel, header);
              break;
            case 38:
              int38 = ParcelReadHelper.readInt(parcel, header);
              break;
            case 39:
              long39 = ParcelReadHelper.readLong(parcel, header);
              break;
            default:
              ParcelReadHelper.skipUnknownField(parcel, header);
              break;
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Passes 32 values in ascending field-id order. A new field has to be added to both the
        // switch and this argument list at the matching position.
        return new zzr(string2, string3, string4, string5, long6, long7, string8, bool9, bool10, long11, string12, long14, int15, bool16, bool18, boolean21, long22, list23, string25, string26, string27, bool28, long29, int30, string31, int32, long34, string35, string36, long37, int38, long39);
      }
      case 16: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        int int1 = 0;
        // The five string lists stay null if their ids are absent. int1 defaults to 0.
        ArrayList list2 = null;
        ArrayList list3 = null;
        ArrayList list4 = null;
        ArrayList list5 = null;
        ArrayList list6 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 1:
              int1 = ParcelReadHelper.readInt(parcel, header);
              break;
            case 2:
              list2 = ParcelReadHelper.createStringList(parcel, header);
              break;
            case 3:
              list3 = ParcelReadHelper.createStringList(parcel, header);
              break;
            case 4:
              list4 = ParcelReadHelper.createStringList(parcel, header);
              break;
            case 5:
              list5 = ParcelReadHelper.createStringList(parcel, header);
              break;
            case 6:
              list6 = ParcelReadHelper.createStringList(parcel, header);
              break;
            default:
              ParcelReadHelper.skipUnknownField(parcel, header);
              break;
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Arguments follow ids 1 to 6 in order.
        return new zzs(int1, list2, list3, list4, list5, list6);
      }
      case 17: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        // int1 and float2 default to 0 and 0.0f when ids 1 and 2 are missing.
        int int1 = 0;
        float float2 = 0.0f;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char c = (char) header;
          if (c == 1) {
            int1 = ParcelReadHelper.readInt(parcel, header);
          } else if (c != 2) {
            ParcelReadHelper.skipUnknownField(parcel, header);
          } else {
            float2 = ParcelReadHelper.readFloat(parcel, header);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        return new MapValue(int1, float2);
      }
      case 18: {
        // Like case '\f', this reads one raw int with no object header. An
        // UnknownErrorCodeException from ErrorCode.a is reported and null is returned.
        int value = parcel.readInt();
        ErrorCode errorCode = null;
        try {
          errorCode = ErrorCode.a(value);
        } catch (UnknownErrorCodeException e) {
          ErrorReporter.reportUnknownErrorCode(e);
        }
        return errorCode;
      }
      case 19: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        long long1 = 0;
        long long2 = 0;
        // list5 is built element by element through RawDataSet.CREATOR. Session at id 3 comes from
        // Session.CREATOR.
        ArrayList list5 = null;
        Session session3 = null;
        int int4 = 0;
        int int6 = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 1:
              long1 = ParcelReadHelper.readLong(parcel, header);
              break;
            case 2:
              long2 = ParcelReadHelper.readLong(parcel, header);
              break;
            case 3:
              session3 = (Session) ParcelReadHelper.createParcelable(parcel, header, Session.CREATOR);
              break;
            case 4:
              int4 = ParcelReadHelper.readInt(parcel, header);
              break;
            case 5:
              list5 = ParcelReadHelper.createTypedList(parcel, header, RawDataSet.CREATOR);
              break;
            case 6:
              int6 = ParcelReadHelper.readInt(parcel, header);
              break;
            default:
              ParcelReadHelper.skipUnknownField(parcel, header);
              break;
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Arguments follow id order 1 to 6.
        return new RawBucket(long1, long2, session3, int4, list5, int6);
      }
      case 20: {
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        // The Account at id 8 is built through Account.CREATOR. Primitive booleans and long7
        // default to false and 0.
        Account account8 = null;
        byte[] bytes3 = null;
        byte[] bytes4 = null;
        boolean bool5 = false;
        String string1 = null;
        String string2 = null;
        boolean bool6 = false;
        boolean bool9 = false;
        long long7 = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 1:
              string1 = ParcelReadHelper.createString(parcel, header);
              break;
            case 2:
              string2 = ParcelReadHelper.createString(parcel, header);
              break;
            case 3:
              bytes3 = ParcelReadHelper.createByteArray(parcel, header);
              break;
            case 4:
              bytes4 = ParcelReadHelper.createByteArray(parcel, header);
              break;
            case 5:
              bool5 = ParcelReadHelper.readBoolean(parcel, header);
              break;
            case 6:
              bool6 = ParcelReadHelper.readBoolean(parcel, header);
              break;
            case 7:
              long7 = ParcelReadHelper.readLong(parcel, header);
              break;
            case '\b':
              account8 = (Account) ParcelReadHelper.createParcelable(parcel, header, Account.CREATOR);
              break;
            case '\t':
              bool9 = ParcelReadHelper.readBoolean(parcel, header);
              break;
            default:
              ParcelReadHelper.skipUnknownField(parcel, header);
              break;
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Arguments follow ids 1 to 9 in order. Any id outside that range is skipped.
        return new FidoCredentialDetails(string1, string2, bytes3, bytes4, bool5, bool6, long7, account8, bool9);
      }
      default: {
        // Used for every type outside 0 to 20, negative values included, and builds a
        // LastLocationRequest.
        int end = ParcelReadHelper.validateObjectHeader(parcel);
        // Defaults to Long.MAX_VALUE rather than 0 when id 1 is absent.
        long long1 = Long.MAX_VALUE;
        int int2 = 0;
        boolean bool3 = false;
        zzd parcelable5 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char c = (char) header;
          if (c != 1) {
            if (c != 2) {
              if (c != 3) {
                // Id 4 has no branch here, so it is skipped together with any other unknown id.
                if (c != 5) {
                  ParcelReadHelper.skipUnknownField(parcel, header);
                } else {
                  parcelable5 = (zzd) ParcelReadHelper.createParcelable(parcel, header, zzd.CREATOR);
                }
              } else {
                bool3 = ParcelReadHelper.readBoolean(parcel, header);
              }
            } else {
              int2 = ParcelReadHelper.readInt(parcel, header);
            }
          } else {
            long1 = ParcelReadHelper.readLong(parcel, header);
          }
        }
        ParcelReadHelper.ensureAtEnd(parcel, end);
        // Arguments come from ids 1, 2, 3 and 5. parcelable5 is null if id 5 was missing.
        return new LastLocationRequest(long1, int2, bool3, parcelable5);
      }
    }
  }

  /**
   * Returns an array of length i whose slots are all null, typed to match the class
   * createFromParcel builds for the same type. A negative i throws NegativeArraySizeException.
   */
  @Override
  public final Object[] newArray(int i) {
    // Must map each type value to the same class as the switch in createFromParcel. Otherwise a
    // created element would not fit the array.
    switch (this.type) {
      case 0:
        return new zzi[i];
      case 1:
        return new zzjj[i];
      case 2:
        return new zzjq[i];
      case 3:
        return new DetectedActivity[i];
      case 4:
        return new SignRequestParams[i];
      case 5:
        return new DeviceOrientation[i];
      case 6:
        return new SignResponseData[i];
      case 7:
        return new zzk[i];
      case '\b':
        return new AuthenticatorSelectionCriteria[i];
      case '\t':
        return new BrowserPublicKeyCredentialCreationOptions[i];
      case '\n':
        return new Field[i];
      case 11:
        return new zzom[i];
      case '\f':
        // Slots filled from case '\f' can end up null when the read value was not accepted.
        return new COSEAlgorithmIdentifier[i];
      case '\r':
        return new zzpl[i];
      case 14:
        return new zzq[i];
      case 15:
        return new zzr[i];
      case 16:
        return new zzs[i];
      case 17:
        return new MapValue[i];
      case 18:
        // As with case '\f', elements read by case 18 can be null.
        return new ErrorCode[i];
      case 19:
        return new RawBucket[i];
      case 20:
        return new FidoCredentialDetails[i];
      default:
        // Matches the default branch of createFromParcel for any type outside 0 to 20.
        return new LastLocationRequest[i];
    }
  }
}
