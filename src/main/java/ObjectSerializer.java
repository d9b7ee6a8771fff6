import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * To serialize complex object structures the {@link ObjectSerializer} can be
 * used. This class is able to store standard Java types like Longs.
 * 
 * For other types, the {@link ObjectSerializer} requires that the class
 * implements {@link Persistable}.
 */
public final class ObjectSerializer {

	/**
	 * Type ids for persistable objects and object arrays
	 */
	private static final int IC_PERSISTABLE			= 0;
	private static final int IC_PERSISTABLE_ARRAY	= 1;
	private static final int IC_OBJECT_ARRAY		= 2;


	/**
	 * Checking for standard object instances
	 */
	private static final int CL_BYTE 		= 0x03;
	private static final int CL_SHORT 		= 0x04;
	private static final int CL_INTEGER 	= 0x05;
	private static final int CL_LONG 		= 0x06;
	private static final int CL_FLOAT 		= 0x07;
	private static final int CL_DOUBLE 		= 0x08;
	private static final int CL_STRING 		= 0x09;
	private static final int CL_STRING_BUFFER= 0x0A;
	private static final int CL_CHARACTER 	= 0x0B;
	private static final int CL_BOOLEAN 	= 0x0C;
	private static final int CL_DATE 		= 0x0D;
	private static final int CL_CALENDAR 	= 0x0E;
	private static final int CL_RANDOM 		= 0x0F;
	private static final int CL_HASHTABLE 	= 0x10;
	private static final int CL_STACK 		= 0x11;
	private static final int CL_VECTOR 		= 0x12;
	private static final int CL_IMAGE 		= 0x13;
	private static final int CL_FONT 		= 0x14;
	private static final int CL_COMMAND 	= 0x15;


	/**
	 * Checking for standard primitive array instances
	 */
	private static final int CL_BYTE_ARRAY 		= 0x16;
	private static final int CL_SHORT_ARRAY 	= 0x17;
	private static final int CL_INTEGER_ARRAY	= 0x18;
	private static final int CL_LONG_ARRAY	 	= 0x19;
	private static final int CL_FLOAT_ARRAY 	= 0x1A;
	private static final int CL_DOUBLE_ARRAY 	= 0x1B;
	private static final int CL_CHAR_ARRAY 		= 0x1C;
	private static final int CL_BOOLEAN_ARRAY 	= 0x1D;

	/**
	 * Disable instantiation 
	 */
	private ObjectSerializer() {
	}	

	/**
	 *  Writes an object including all its references recursively.
	 * 
	 * @param 	obj				the object to be persisted.
	 * @param 	dos				The output stream used to persist the
	 * 							obj. 
	 * @exception	IOException	if the persistance fails for what ever
	 * 							reason (object not serializable, I/O 
	 * 							error)
	 */
	public static void write(Object obj, DataOutputStream dos) throws IOException {

		// header byte, ignored on reading
		dos.writeByte(1);
		// save null objects
		boolean value = (obj == null);
		// Every record is a header byte 1, a null flag, a type byte, then the payload. A null
		// object writes only the first two.
		dos.writeBoolean(value);


		if (obj == null) {
			return; 
		}

		// The checks run in order, so the first match wins. Persistable goes first, so its own
		// write is used whatever else it extends. Persistable[] must come before Object[], and
		// Stack before Vector, or they would take the wider branch.
		if (obj instanceof Persistable) {
			Persistable pers = (Persistable) obj;
			dos.writeByte(IC_PERSISTABLE);

			dos.writeUTF(obj.getClass().getName());

			// write the real object
			pers.write(dos);
		} 

		else if (obj instanceof Persistable[]) {
			dos.writeByte(IC_PERSISTABLE_ARRAY);

			String name = obj.getClass().getName();
			// The array class name has the form "[Lpkg.Item;", and the substring gives "pkg.Item".
			// read skips it.
			dos.writeUTF(name.substring(name.lastIndexOf('[') + 2, name.length() - 1));

			// write objects
			Persistable[] a = (Persistable[]) obj;
			dos.writeInt(a.length);

			// Element type ids: -1 is a null element, 0 is followed by a new class name, and 1, 2,
			// ... are classes in order of first appearance. The reader rebuilds the same ids in
			// the same order.
			Hashtable typeMapping = new Hashtable();
			byte lastType = 0;
			byte typesCount = 0;
			Class lastClass = null;

			for (int i = 0; i < a.length; i++) {
				Persistable o = a[i];

				// a null element is written as type id -1 alone
				if (o == null) {
					dos.writeByte(-1);
					continue;
				}

				// store the class type if not the same as last class

				Class clazz = o.getClass();
				// same class as the last new one => write its type id.
				if (clazz == lastClass) {
					// A run of elements of one new class repeats its id without looking up the
					// table.
					dos.writeByte(lastType);
				}
				// it is a new class => write the classname + store it
				else {
					// lookup the class type
					Byte typeIdObj = (Byte) typeMapping.get(clazz);
					if (typeIdObj != null) {
						byte typeId = typeIdObj.byteValue();
						dos.writeByte(typeId);
					} else {
						// a new class type was found => store id and class name
						dos.writeByte(0);
						typesCount++;
						dos.writeUTF(clazz.getName());

						// store type in last vars
						lastClass = clazz;
						lastType = typesCount;

						// store type in table 
						typeMapping.put(clazz, new Byte(lastType));
					}

				}

				// and write the object itself
				o.write(dos);
			}
		} 

		else if (obj instanceof Object[]) {
			dos.writeByte(IC_OBJECT_ARRAY);

			Object[] a = (Object[]) obj;
			dos.writeInt(a.length);

			for (int i = 0; i < a.length; i++) {
				Object o = a[i];
				// Each element is a full record with its own header and null flag.
				write(o, dos);
			}
		} 

		else if (obj instanceof Byte) {
			dos.writeByte(CL_BYTE);
			Byte n = (Byte) obj;
			dos.writeByte(n.byteValue());
		}

		else if (obj instanceof Short) {
			dos.writeByte(CL_SHORT);
			Short n = (Short) obj;
			dos.writeShort(n.shortValue());
		} 

		else if (obj instanceof Integer) {
			dos.writeByte(CL_INTEGER);
			Integer n = (Integer) obj;
			dos.writeInt(n.intValue());
		} 

		else if (obj instanceof Long) {
			dos.writeByte(CL_LONG);
			Long n = (Long) obj;
			dos.writeLong(n.longValue());
		}

		else if (obj instanceof Float) {
			dos.writeByte(CL_FLOAT);
			Float n = (Float) obj;
			dos.writeFloat(n.floatValue());
		} 

		else if (obj instanceof Double) {
			dos.writeByte(CL_DOUBLE);
			Double n = (Double) obj;
			dos.writeDouble(n.doubleValue());
		} 

		else if (obj instanceof String) {
			dos.writeByte(CL_STRING);
			// writeUTF takes at most 65535 encoded bytes and throws UTFDataFormatException beyond
			// that.
			dos.writeUTF((String) obj);
		} 

		else if (obj instanceof StringBuffer) {
			dos.writeByte(CL_STRING_BUFFER);
			dos.writeUTF(obj.toString());
		} 

		else if (obj instanceof Character) {
			dos.writeByte(CL_CHARACTER);
			Character c = (Character) obj;
			dos.writeChar(c.charValue());
		}

		else if (obj instanceof Boolean) {
			dos.writeByte(CL_BOOLEAN);
			Boolean n = (Boolean)obj;
			dos.writeBoolean(n.booleanValue());
		}

		else if (obj instanceof Date) {
			dos.writeByte(CL_DATE);
			Date d = (Date) obj;
			dos.writeLong(d.getTime());
		} 

		else if (obj instanceof Calendar) {
			dos.writeByte(CL_CALENDAR);
			Calendar cal = (Calendar)obj;
			// Only the instant is stored. read returns a Calendar.getInstance() set to it, in its
			// default time zone.
			dos.writeLong(cal.getTime().getTime());
		} 

		else if (obj instanceof Random) {
			// read gives a fresh, unseeded Random.
			dos.writeByte(CL_RANDOM);
			// no state is stored
		}

		else if (obj instanceof Hashtable) {
			dos.writeByte(CL_HASHTABLE);
			Hashtable ht = (Hashtable)obj;
			dos.writeInt(ht.size());

			Enumeration keys = ht.keys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				// Keys and values are written as full records, in enumeration order.
				write(key, dos);
				write(ht.get(key), dos);
			}
		}

		else if (obj instanceof Vector) {

			if (obj instanceof Stack) {
				dos.writeByte(CL_STACK);
			}
			else {
				dos.writeByte(CL_VECTOR);	
			}


			Vector v = (Vector) obj;
			int size = v.size();
			dos.writeInt(size);


			for (int i = 0; i < size; ++i) {
				write(v.elementAt(i), dos);
			}	
		}

		else if (obj instanceof Image) {
			dos.writeByte(CL_IMAGE);

			// there are two different ways to create the image:
			// one is using encoded image data, the other is using RGB data
			Image img = (Image)obj;
			// Load type 0 means RGB data. read also accepts other types as encoded image bytes,
			// but write only emits 0.
			dos.writeByte(0);
			int width = img.getWidth();
			int height = img.getHeight();
			dos.writeInt(width);
			dos.writeInt(height);

			// Four bytes per pixel, for example 100 x 50 gives 20000 bytes of payload.
			int[] data = new int[width * height];
			img.getRGB(data, 0, width, 0, 0, width, height);

			for (int i = 0; i < data.length; i++) {
				dos.writeInt(data[i]);
			}
		}

		else if (obj instanceof Font) {
			dos.writeByte(CL_FONT);
			Font font = (Font) obj;
			dos.writeInt(font.getFace());
			dos.writeInt(font.getStyle());
			dos.writeInt(font.getSize());
		}


		else if (obj instanceof Command) {
			dos.writeByte(CL_COMMAND);
			Command c = (Command) obj;
			dos.writeInt(c.getCommandType());
			dos.writeInt(c.getPriority());
			dos.writeUTF(c.getLabel());
		}

		// Here starts arrays of primitive types

		else if (obj instanceof byte[]) { 
			dos.writeByte(CL_BYTE_ARRAY);
			byte[] data = (byte[]) obj;
			dos.writeInt(data.length);
			// write the data at once 
			dos.write(data, 0, data.length);
		}

		else if (obj instanceof short[]) {
			dos.writeByte(CL_SHORT_ARRAY);
			short[] data = (short[]) obj;
			dos.writeInt(data.length);

			for (int i = 0; i < data.length; i++) {
				dos.writeShort(data[i]);
			}
		}

		else if (obj instanceof int[]) {
			dos.writeByte(CL_INTEGER_ARRAY);
			int[] data = (int[]) obj;
			dos.writeInt(data.length);

			for (int i = 0; i < data.length; i++) {
				dos.writeInt(data[i]);
			}
		}

		else if (obj instanceof long[]) {
			dos.writeByte(CL_LONG_ARRAY);
			long[] data = (long[]) obj;
			dos.writeInt(data.length);

			for (int i = 0; i < data.length; i++) {
				dos.writeLong(data[i]);
			}
		}

		else if (obj instanceof float[]) {
			dos.writeByte(CL_FLOAT_ARRAY);
			float[] data = (float[]) obj;
			dos.writeInt(data.length);

			for (int i = 0; i < data.length; i++) {
				dos.writeFloat(data[i]);
			}
		}

		else if (obj instanceof double[]) {
			dos.writeByte(CL_DOUBLE_ARRAY);
			double[] data = (double[]) obj;
			dos.writeInt(data.length);

			for (int i = 0; i < data.length; i++) {
				dos.writeDouble(data[i]);
			}
		}

		else if (obj instanceof char[]) {
			dos.writeByte(CL_CHAR_ARRAY);
			char[] data = (char[]) obj;
			dos.writeInt(data.length);

			for (int i = 0; i < data.length; i++) {
				dos.writeChar(data[i]);
			}
		}
		
		else if (obj instanceof boolean[]) {
			dos.writeByte(CL_BOOLEAN_ARRAY);
			boolean[] data = (boolean[]) obj;
			dos.writeInt(data.length);

			for (int i = 0; i < data.length; i++) {
				dos.writeBoolean(data[i]);
			}
		}
		

		else {
			// The header byte and the null flag have already gone to the stream when this throws.
			throw new IOException("Cannot serialize " + obj.getClass().getName());
		}
	}

	/** 
	 * Reads an object written by {@link #write(Object, DataOutputStream)}.
	 */
	public static Object read(DataInputStream dis) throws IOException {
		// The header byte is read and discarded.
		dis.readByte(); // header byte

		boolean isNull = dis.readBoolean();

		if (isNull) {
			return null;
		}

		byte isClass = dis.readByte();

		switch (isClass) {
		case IC_PERSISTABLE: {
			// get the class name
			String className = dis.readUTF();

			// create the real object
			Persistable per = null;
			try {
				Class clazz = Class.forName(className);
				// The class needs a public no-argument constructor. Any failure comes back as an
				// IOException carrying only the message.
				per = (Persistable) clazz.newInstance();
			} catch (Exception e) {
				throw new IOException(e.toString());
			}

			per.read(dis);
			return per;
		} 

		case IC_PERSISTABLE_ARRAY: {
			// the component class name of the array is not needed
			dis.readUTF();

			int length = dis.readInt();
			// create the array
			Persistable[] tmp = new Persistable[length];

			// classes read so far, indexed by type id - 1
			int firstUnknownIndex = 0;
			// The class table starts at most 7 entries long and grows in steps of 7.
			Class[] classes = new Class[Math.min(length, 7)];

			// read the values and initialize using the type table
			for (int i = 0; i < tmp.length; i++) {

				byte typeId = dis.readByte();
				if (typeId == -1) {
					// A -1 leaves the slot null.
					continue;
				}
				Class clazz;
				// type id 0 introduces a new class name
				if (typeId == 0) {
					// we got a new class id 
					String className = dis.readUTF();
					try {
						clazz = Class.forName(className);
					} catch (ClassNotFoundException e) {
						throw new IOException(e.toString());
					}

					if (firstUnknownIndex >= classes.length) {
						Class[] tmpClasses = new Class[classes.length + 7];
						System.arraycopy(classes, 0, tmpClasses, 0, classes.length);
						classes = tmpClasses;
					}
					classes[firstUnknownIndex] = clazz;
					firstUnknownIndex++;
				}
				else {
					// the class was found in the already read classes
					clazz = classes[typeId - 1];
				}

				// create real object representation
				try {
					Persistable per = (Persistable) clazz.newInstance();
					per.read(dis);
					tmp[i] = per;
				} catch (Exception e) {
					throw new IOException(e.toString());
				}

			} 				

			return tmp;
		}

		case IC_OBJECT_ARRAY: {
			int length = dis.readInt();

			// A negative length read from the stream makes this allocation throw
			// NegativeArraySizeException, not IOException.
			Object[] a = new Object[length];

			for (int i = 0; i < a.length; i++) {
				a[i] = read(dis);
			}

			return a;
		}

		case CL_BYTE: {
			return new Byte(dis.readByte());
		}

		case CL_SHORT: {
			return new Short(dis.readShort());
		}

		case CL_INTEGER: {
			return new Integer(dis.readInt());
		}

		case CL_LONG: {
			return new Long(dis.readLong());
		}

		case CL_FLOAT: {
			return new Float(dis.readFloat());
		}

		case CL_DOUBLE: {
			return new Double(dis.readDouble());
		}

		case CL_STRING: {
			return dis.readUTF();
		}

		case CL_STRING_BUFFER: {
			return new StringBuffer(dis.readUTF());
		}

		case CL_CHARACTER: {
			return new Character(dis.readChar());
		}

		case CL_BOOLEAN: {
			return new Boolean(dis.readBoolean());
		}

		case CL_DATE: {
			return new Date(dis.readLong());
		}

		case CL_CALENDAR: {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date(dis.readLong()));
			return cal;
		} 

		case CL_RANDOM: {
			return new Random();
		}

		case CL_HASHTABLE: {
			int size = dis.readInt();

			Hashtable hashtable = new Hashtable(size);
			for (int i = 0; i < size; ++i) {
				Object key = read(dis);
				Object value = read(dis);
				hashtable.put(key, value);
			}
			return hashtable;
		}

		case CL_STACK:
		case CL_VECTOR:{
			int size = dis.readInt();
			Vector vector;
			if (isClass == CL_STACK) {			
				vector = new Stack();
			}
			else {
				vector = new Vector(size);
			}
			for (int i = 0; i < size; ++i) {
				Object value = read(dis);
				vector.addElement(value);
			}
			return vector;
		}

		case CL_IMAGE: {
			byte loadType = dis.readByte();
			if (loadType == 0) {
				// image was loaded from RGB data
				int width = dis.readInt();
				int height = dis.readInt();

				// store data in table first
				int[] data = new int[width * height];
				for (int i = 0; i < data.length; i++) {
					data[i] = dis.readInt();
				}

				// Pixels are read as ARGB, with alpha kept.
				return  Image.createRGBImage(data, width, height, true);
			} else {
				int length = dis.readInt();
				byte[] data = new byte[length];
				dis.readFully(data);
				Image img = Image.createImage(data, 0, length);
				return img;
			}
		}

		case CL_FONT: {
			int face = dis.readInt();
			int style = dis.readInt();
			int size = dis.readInt();
			Font font = Font.getFont(face, style, size);
			return font;
		}

		case CL_COMMAND: {
			int type = dis.readInt();
			int priority = dis.readInt();
			String label = dis.readUTF();

			// The fields are read in write order (type, priority, label) but passed in the
			// constructor's order.
			return new Command(label, type, priority);
		}

		// normal arrays
		case CL_BYTE_ARRAY: { 
			int length = dis.readInt();
			byte[] tmp = new byte[length];
			dis.readFully(tmp);
			return tmp;
		}

		case CL_SHORT_ARRAY: {
			int length = dis.readInt();
			short[] tmp = new short[length];
			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = dis.readShort();
			}
			return tmp;
		}

		case CL_INTEGER_ARRAY: {
			int length = dis.readInt();
			int[] tmp = new int[length];

			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = dis.readInt();
			}

			return tmp;
		}

		case CL_LONG_ARRAY: {
			int length = dis.readInt();
			long[] tmp = new long[length];

			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = dis.readLong();
			}

			return tmp;
		}

		case CL_FLOAT_ARRAY: {
			int length = dis.readInt();
			float[] tmp = new float[length];

			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = dis.readFloat();
			}

			return tmp;
		}	

		case CL_DOUBLE_ARRAY: {
			int length = dis.readInt();
			double[] tmp = new double[length];

			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = dis.readDouble();
			}

			return tmp;
		}	

		case CL_CHAR_ARRAY: {
			int length = dis.readInt();
			char[] tmp = new char[length];
			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = dis.readChar();
			}
			return tmp;
		}
		
		case CL_BOOLEAN_ARRAY: {
			int length = dis.readInt();
			boolean[] tmp = new boolean[length];
			
			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = dis.readBoolean();
			}
			
			return tmp;
		}
		
		default: {
			throw new IOException("Unknown type: " + isClass);
		}
		}
	}
}
