/*
 * Turns a parcel written as a sequence of numbered fields into one of twenty-one object types, and
 * also builds arrays of those types. The int given to the constructor picks the target type, and
 * both createFromParcel and newArray switch on that same value. Each decoder reads a bounded
 * region through the ParcelFieldReader helpers. It takes the field id from each header, stores the
 * value in a local, and after the region ends passes the locals to the target's constructor. Ids
 * it does not know are skipped, and absent fields keep their initial defaults.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzw;
import com.google.android.gms.cloudmessaging.RegisterRequest;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.common.zzp;
import com.google.android.gms.common.zzr;
import com.google.android.gms.common.zzt;
import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.fido2.api.common.zzs;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.DataUpdateNotification;
import com.google.android.gms.fitness.data.Device;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.RawDataPoint;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataSourcesRequest;
import com.google.android.gms.fitness.request.DataTypeCreateRequest;
import com.google.android.gms.fitness.request.zzo;
import com.google.android.gms.fitness.request.zzu;
import com.google.android.gms.internal.location.zzej;
import com.google.android.gms.internal.measurement.zzjf;
import com.google.android.gms.internal.measurement.zzjl;
import com.google.android.gms.internal.measurement.zzjo;
import com.google.android.gms.internal.measurement.zzjq;
import com.google.android.gms.internal.measurement.zzjs;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.measurement.internal.zzoo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One Parcelable.Creator class serves many types, so the caller's choice of typeId is the only
 * thing that decides which class comes back. Any value outside 0 to 19 is not rejected: both
 * methods treat it as RawDataPoint.
 */
public final class TypedParcelCreator2 implements Parcelable.Creator {
    /**
     * Fixed for the life of the creator. createFromParcel and newArray must map each value to the
     * same class, or array element types would not match the decoded objects.
     */
    public final int typeId;
    /**
     * No range check here, so an id above 19 or a negative id still gives a working creator, and
     * that creator decodes RawDataPoint.
     */
    public TypedParcelCreator2(int typeId) { this.typeId = typeId; }
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every case returns from inside its block, so control falls past this switch only when
        // typeId is not 0 to 19, and it then reaches the RawDataPoint decoder at the end.
        switch (this.typeId) {
            case 0: {
                // The initial values are what the constructor gets for any field missing from the
                // parcel: null arrays and 0 for the int. Id 1 has no case here, so if it appears
                // it goes to the skip path.
                zzjo[] field3 = null;
                int field2 = 0;
                String[] field4 = null;
                // The returned position is an exclusive bound. Every read below must stay within
                // it.
                int end = ParcelFieldReader.readHeader(parcel);
                // Ending the loop depends on each reader call moving dataPosition forward. A field
                // that did not move it would repeat forever.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The cast keeps only the low 16 bits as the field id. For example, header
                    // 0x00100003 selects case 3. The full header is still passed to the reader, so
                    // it sees the upper bits too.
                    switch ((char)header) {
                        default: {
                            // Skipping instead of failing lets a parcel carry ids that this
                            // decoder does not model, and decoding still succeeds.
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        }
                        case 3: {
                            field3 = (zzjo[]) ParcelFieldReader.readTypedArray(parcel, header, zzjo.CREATOR);
                            break;
                        }
                        case 4: {
                            // As the last case, it needs no break: control leaves the switch after
                            // it either way.
                            field4 = ParcelFieldReader.readStringArray(parcel, header);
                        }
                    }
                }
                // Runs only after the loop, so it checks the final position against the bound from
                // readHeader.
                ParcelFieldReader.checkEnd(parcel, end);
                // The argument order follows the constructor, not the wire order. Here it happens
                // to be ids 2, 3 and 4.
                return new zzjf(field2, field3, field4);
            }
            case 1: {
                // Ids 2 to 11 map in order to field2 through field11. Ids 8 and 10 carry int
                // arrays and most others carry arrays of byte arrays, so the reader chosen for
                // each id must match how the writer stored it.
                byte[][] field11 = null;
                int end;
                int[] field10 = null;
                byte[][] field9 = null;
                int[] field8 = null;
                byte[][] field7 = null;
                byte[][] field6 = null;
                byte[][] field5 = null;
                byte[][] field4 = null;
                byte[] field3 = null;
                String field2 = null;
                // Declared first and assigned later. It is still set before the loop reads it.
                end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 3: {
                            field3 = ParcelFieldReader.readByteArray(parcel, header);
                            break;
                        }
                        case 4: {
                            field4 = ParcelFieldReader.readByteArrayArray(parcel, header);
                            break;
                        }
                        case 5: {
                            field5 = ParcelFieldReader.readByteArrayArray(parcel, header);
                            break;
                        }
                        case 6: {
                            field6 = ParcelFieldReader.readByteArrayArray(parcel, header);
                            break;
                        }
                        case 7: {
                            field7 = ParcelFieldReader.readByteArrayArray(parcel, header);
                            break;
                        }
                        case 8: {
                            field8 = ParcelFieldReader.readIntArray(parcel, header);
                            break;
                        }
                        case 9: {
                            field9 = ParcelFieldReader.readByteArrayArray(parcel, header);
                            break;
                        }
                        case 10: {
                            field10 = ParcelFieldReader.readIntArray(parcel, header);
                            break;
                        }
                        case 11: {
                            field11 = ParcelFieldReader.readByteArrayArray(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The ten values are passed in id order, 2 through 11. A missing id arrives as
                // null.
                return new zzjl(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11);
            }
            case 2: {
                // A parcel without id 2 yields a zzjs built with a null list, not an empty one.
                ArrayList list = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 2: {
                            list = ParcelFieldReader.readTypedList(parcel, header, zzjq.CREATOR);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzjs(list);
            }
            case 3: {
                // This branch handles ids 1 to 4: a Bundle, a typed array of Feature, an int, and
                // a nested ConnectionTelemetryConfiguration decoded by that class's own creator.
                ConnectionTelemetryConfiguration connectionTelemetryConfiguration = null;
                Feature[] featureArray = null;
                int field3 = 0;
                Bundle bundle = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            bundle = ParcelFieldReader.readBundle(parcel, header);
                            break;
                        }
                        case 2: {
                            featureArray = (Feature[]) ParcelFieldReader.readTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        }
                        case 3: {
                            field3 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        }
                        case 4: {
                            connectionTelemetryConfiguration = (ConnectionTelemetryConfiguration) ParcelFieldReader.readParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Unlike the other branches, this result is built empty and its four fields are
                // assigned one by one. A field absent from the parcel stays null or 0 on the
                // object.
                zzj result = new zzj();
                result.a = bundle;
                result.b = featureArray;
                result.c = field3;
                result.d = connectionTelemetryConfiguration;
                return result;
            }
            case 4: {
                // Ids 1 and 2 are longs, id 3 is an int, and ids 4 and 5 are nested parcelables
                // decoded by the DataSource and DataType creators.
                long field2 = 0L;
                int field3 = 0;
                long field1 = 0L;
                DataSource dataSource = null;
                DataType dataType = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            field1 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        }
                        case 3: {
                            field3 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        }
                        case 4: {
                            dataSource = (DataSource) ParcelFieldReader.readParcelable(parcel, header, DataSource.CREATOR);
                            break;
                        }
                        case 5: {
                            dataType = (DataType) ParcelFieldReader.readParcelable(parcel, header, DataType.CREATOR);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments are in id order 1 to 5, so a parcel holding only id 3 gives zero longs
                // and null nested objects.
                return new DataUpdateNotification(field1, field2, field3, dataSource, dataType);
            }
            case 5: {
                // Branch 5 reads ids 1 to 6 of ConnectionTelemetryConfiguration. Branch 3 decodes
                // that same type as a nested field through its CREATOR.
                int field5 = 0;
                int[] field4 = null;
                boolean field2 = false;
                RootTelemetryConfiguration rootTelemetryConfiguration = null;
                boolean field3 = false;
                int[] field6 = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            rootTelemetryConfiguration = (RootTelemetryConfiguration) ParcelFieldReader.readParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        }
                        case 3: {
                            field3 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        }
                        case 4: {
                            field4 = ParcelFieldReader.readIntArray(parcel, header);
                            break;
                        }
                        case 5: {
                            field5 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        }
                        case 6: {
                            field6 = ParcelFieldReader.readIntArray(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The nested configuration from id 1 comes first, then ids 2 to 6 in order.
                // Missing arrays are null and missing flags are false.
                return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, field2, field3, field4, field5, field6);
            }
            case 6: {
                // Id 3 has no case in this branch, so a parcel that carries it passes through
                // skipUnknownField and its value is dropped.
                int field6 = 0;
                int field5 = 0;
                String field4 = null;
                String field2 = null;
                String field1 = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            field1 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 4: {
                            field4 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 5: {
                            field5 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        }
                        case 6: {
                            field6 = ParcelFieldReader.readInt(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The five arguments are ids 1, 2, 4, 5 and 6. No id 3 value reaches the Device
                // constructor.
                return new Device(field1, field2, field4, field5, field6);
            }
            case 7: {
                // Only ids 2 and 6 are read. Ids 1, 3, 4 and 5, if present, are skipped.
                long field2 = 0L;
                int field6 = 0;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        }
                        case 6: {
                            // The flag is kept as 1 or 0 and turned back into a boolean at
                            // construction. An absent id 6 leaves 0, which becomes false.
                            field6 = ParcelFieldReader.readBoolean(parcel, header) ? 1 : 0;
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // A parcel with id 2 set to 5000 and no id 6 yields a request built from 5000 and
                // false.
                return new DeviceOrientationRequest(field2, field6 != 0);
            }
            case 8: {
                // Ids 1, 2 and 4 are read. Id 3 is skipped. The two lists stay null when absent.
                IBinder iBinder = null;
                int end = ParcelFieldReader.readHeader(parcel);
                ArrayList field2 = null;
                ArrayList field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            field1 = ParcelFieldReader.readTypedList(parcel, header, DataType.CREATOR);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readStringList(parcel, header);
                            break;
                        }
                        case 4: {
                            iBinder = ParcelFieldReader.readIBinder(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments follow id order: the DataType list, the string list, then the binder
                // from id 4.
                return new DataSourcesRequest(field1, field2, iBinder);
            }
            case 9: {
                // Id 2 is a typed list built with Field.CREATOR. Id 3 is a raw binder handle, read
                // without wrapping it in any interface.
                ArrayList field2 = null;
                IBinder iBinder = null;
                String field1 = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            field1 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readTypedList(parcel, header, Field.CREATOR);
                            break;
                        }
                        case 3: {
                            iBinder = ParcelFieldReader.readIBinder(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The name, the field list and the binder are passed in id order 1, 2, 3.
                return new DataTypeCreateRequest(field1, field2, iBinder);
            }
            case 10: {
                // Ids 1, 2 and 4 are read. Id 3 is skipped. List entries are decoded with
                // zzej.CREATOR.
                String field4 = null;
                int field2 = 0;
                ArrayList list = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            list = ParcelFieldReader.readTypedList(parcel, header, zzej.CREATOR);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        }
                        case 4: {
                            field4 = ParcelFieldReader.readString(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The constructor takes the int from id 2 first, then the string from id 4, and
                // the id 1 list last. Wire order and argument order differ here, so reordering
                // these arguments would swap meanings without a compile error when types happen to
                // match.
                return new GeofencingRequest(field2, field4, list);
            }
            case 11: {
                // A single string list at id 1. Without it, zzoo receives null.
                ArrayList list = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            list = ParcelFieldReader.readStringList(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzoo(list);
            }
            case 12: {
                // Ids 1 and 3 are read. Id 2 is not handled and goes to the skip path.
                IBinder iBinder = null;
                String field1 = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            field1 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 3: {
                            iBinder = ParcelFieldReader.readIBinder(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzo(field1, iBinder);
            }
            case 13: {
                // Ids 1 to 6 and 8 are read. Id 7 is skipped. Every boolean defaults to false when
                // absent.
                IBinder iBinder = null;
                String field1 = null;
                boolean field6 = false;
                int end = ParcelFieldReader.readHeader(parcel);
                boolean field5 = false;
                boolean field8 = false;
                boolean field3 = false;
                boolean field2 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            field1 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        }
                        case 3: {
                            field3 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        }
                        case 4: {
                            iBinder = ParcelFieldReader.readIBinder(parcel, header);
                            break;
                        }
                        case 5: {
                            field5 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        }
                        case 6: {
                            field6 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        }
                        case 8: {
                            field8 = ParcelFieldReader.readBoolean(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments run in id order 1, 2, 3, 4, 5, 6, 8. The binder sits fourth, between
                // the id 3 and id 5 booleans.
                return new zzp(field1, field2, field3, iBinder, field5, field6, field8);
            }
            case 14: {
                // Ids 1 to 5 cover a boolean, a string, two ints and a long.
                String field2 = null;
                int field4 = 0;
                // Unlike the other numeric defaults, an absent id 5 leaves -1, not 0, so the
                // constructor can tell a missing value apart from an explicit zero.
                long field5 = -1L;
                int field3 = 0;
                boolean field1 = false;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            field1 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 3: {
                            field3 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        }
                        case 4: {
                            field4 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        }
                        case 5: {
                            field5 = ParcelFieldReader.readLong(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The constructor order is ids 3, 4, 5, 2, 1. A parcel with id 1 true, id 3 set to
                // 7 and nothing else gives the arguments 7, 0, -1, null, true.
                return new zzr(field3, field4, field5, field2, field1);
            }
            case 15: {
                // One typed list at id 1, decoded with zzq.CREATOR and wrapped in zzs.
                ArrayList list = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            list = ParcelFieldReader.readTypedList(parcel, header, zzq.CREATOR);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzs(list);
            }
            case 16: {
                // Ids 1 to 4: a string, a binder and two booleans. The constructor receives them
                // in that same order.
                IBinder iBinder = null;
                boolean field4 = false;
                String field1 = null;
                int end = ParcelFieldReader.readHeader(parcel);
                boolean field3 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            field1 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 2: {
                            iBinder = ParcelFieldReader.readIBinder(parcel, header);
                            break;
                        }
                        case 3: {
                            field3 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        }
                        case 4: {
                            field4 = ParcelFieldReader.readBoolean(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzt(field1, iBinder, field3, field4);
            }
            case 17: {
                // Only id 1 is read. Any other id is skipped, and the binder stays null if id 1 is
                // missing.
                IBinder iBinder = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            iBinder = ParcelFieldReader.readIBinder(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzu(iBinder);
            }
            case 18: {
                // Ids 1 to 5 and 7 are strings and id 6 is an int. All seven go to RegisterRequest
                // in id order.
                String field3 = null;
                String field5 = null;
                String field1 = null;
                String field2 = null;
                String field4 = null;
                int field6 = 0;
                String field7 = null;
                int end = ParcelFieldReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            field1 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 3: {
                            field3 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 4: {
                            field4 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 5: {
                            field5 = ParcelFieldReader.readString(parcel, header);
                            break;
                        }
                        case 6: {
                            field6 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        }
                        case 7: {
                            field7 = ParcelFieldReader.readString(parcel, header);
                        }
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Absent string ids arrive as null and an absent id 6 arrives as 0.
                return new RegisterRequest(field1, field2, field3, field4, field5, field6, field7);
            }
            case 19: {
                // Besides reading ids 1 to 6, this branch records which ids were actually present,
                // so the result can tell an explicit default apart from a missing field.
                int field3;
                int end = ParcelFieldReader.readHeader(parcel);
                // Collects the id of each field that was read. For example, a parcel carrying ids
                // 1 and 4 leaves this set as {1, 4}. A repeated id is stored once, while its value
                // is overwritten.
                HashSet<Integer> hashSet = new HashSet<Integer>();
                int field1 = 0;
                field3 = 0;
                String field2 = null;
                byte[] field4 = null;
                PendingIntent pendingIntent = null;
                DeviceMetaData deviceMetaData = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            break;
                        }
                        case 1: {
                            field1 = ParcelFieldReader.readInt(parcel, header);
                            // The id is recorded only after the read returns, so a read that
                            // throws leaves the set without that id.
                            hashSet.add(1);
                            break;
                        }
                        case 2: {
                            field2 = ParcelFieldReader.readString(parcel, header);
                            hashSet.add(2);
                            break;
                        }
                        case 3: {
                            field3 = ParcelFieldReader.readInt(parcel, header);
                            hashSet.add(3);
                            break;
                        }
                        case 4: {
                            field4 = ParcelFieldReader.readByteArray(parcel, header);
                            hashSet.add(4);
                            break;
                        }
                        case 5: {
                            pendingIntent = (PendingIntent) ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            hashSet.add(5);
                            break;
                        }
                        case 6: {
                            deviceMetaData = (DeviceMetaData) ParcelFieldReader.readParcelable(parcel, header, DeviceMetaData.CREATOR);
                            hashSet.add(6);
                        }
                    }
                }
                // This branch checks the end itself instead of calling checkEnd. If the position
                // is anywhere but exactly end, it throws ParcelParseException built from end and
                // the fixed text, along with the parcel.
                if (parcel.dataPosition() != end) {
                    throw new ParcelParseException(StringConcat.join(end, "Overread allowed size end="), parcel);
                }
                // The presence set is passed first, ahead of the six values. Absent values are
                // still null or 0, and the set is what shows they were absent.
                return new zzw(hashSet, field1, field2, field3, field4, pendingIntent, deviceMetaData);
            }
        }
        // Reached for any typeId outside 0 to 19, not only 20. Ids 1 to 6 become RawDataPoint
        // fields.
        long field1 = 0L;
        long field2 = 0L;
        long field6 = 0L;
        int field4 = 0;
        int field5 = 0;
        Value[] field3 = null;
        // Same bounded reading as the numbered branches, with end as the exclusive limit for the
        // loop.
        int end = ParcelFieldReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    ParcelFieldReader.skipUnknownField(parcel, header);
                    break;
                }
                case 1: {
                    field1 = ParcelFieldReader.readLong(parcel, header);
                    break;
                }
                case 2: {
                    field2 = ParcelFieldReader.readLong(parcel, header);
                    break;
                }
                case 3: {
                    // The Value elements are decoded with Value.CREATOR. The returned array is
                    // cast to Value[], so the reader must produce an array of that exact runtime
                    // type.
                    field3 = (Value[]) ParcelFieldReader.readTypedArray(parcel, header, Value.CREATOR);
                    break;
                }
                case 4: {
                    field4 = ParcelFieldReader.readInt(parcel, header);
                    break;
                }
                case 5: {
                    field5 = ParcelFieldReader.readInt(parcel, header);
                    break;
                }
                case 6: {
                    field6 = ParcelFieldReader.readLong(parcel, header);
                }
            }
        }
        ParcelFieldReader.checkEnd(parcel, end);
        // Arguments are ids 1, 2, 3, 4, 5, 6 in order. An empty region yields zero longs and ints
        // and a null Value array.
        return new RawDataPoint(field1, field2, field3, field4, field5, field6);
    }
    @Override
    public final Object[] newArray(int size) {
        // The cases here must stay aligned with createFromParcel. A mismatch would hand out arrays
        // whose element type differs from the decoded objects.
        switch (this.typeId) {
            case 0: {
                return new zzjf[size];
            }
            case 1: {
                return new zzjl[size];
            }
            case 2: {
                return new zzjs[size];
            }
            case 3: {
                return new zzj[size];
            }
            case 4: {
                return new DataUpdateNotification[size];
            }
            case 5: {
                return new ConnectionTelemetryConfiguration[size];
            }
            case 6: {
                return new Device[size];
            }
            case 7: {
                return new DeviceOrientationRequest[size];
            }
            case 8: {
                return new DataSourcesRequest[size];
            }
            case 9: {
                return new DataTypeCreateRequest[size];
            }
            case 10: {
                return new GeofencingRequest[size];
            }
            case 11: {
                return new zzoo[size];
            }
            case 12: {
                return new zzo[size];
            }
            case 13: {
                return new zzp[size];
            }
            case 14: {
                return new zzr[size];
            }
            case 15: {
                return new zzs[size];
            }
            case 16: {
                return new zzt[size];
            }
            case 17: {
                return new zzu[size];
            }
            case 18: {
                return new RegisterRequest[size];
            }
            case 19: {
                return new zzw[size];
            }
        }
        // The fallback matches the RawDataPoint decoder, so an unlisted typeId gets a consistent
        // array type.
        return new RawDataPoint[size];
    }
}
