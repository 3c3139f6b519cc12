/*
 * Base for table-driven config records whose public fields are filled by reflection from
 * tab-separated text. initModels splits the text into lines, takes the second line as column keys
 * and builds one subclass instance per later line. initModel passes each row's cells to setValue,
 * which parses the string by the field's declared type. clone gives a shallow copy.
 */
package com.velrodex.data;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BaseConfigData implements Cloneable
{
	/**
	 * Finds the public field named key (getField, so inherited public fields count) and stores the
	 * trimmed value converted to its type. Returns true when no field matches or its type has no
	 * branch, and false when parsing or setting throws; a null value fails at trim and also
	 * returns false.
	 */
	public boolean setValue(String key, String values)
	{
		try
		{
			values = values.trim();
			Field field;
			try
			{
				field = this.getClass().getField(key);
			}
			catch (Exception e)
			{
				System.err.println("class<" + this.getClass() + "> not key " + key);
				return true;//关键词没找到
			}
			Class<?> ownerClass = field.getType();

			// Class.toString prints a primitive as its bare name and String as "class
			// java.lang.String", which is what these comparisons match.
			if (ownerClass.toString().equals("int"))
			{
				field.set(this, Integer.parseInt(values));
			}
			else if (ownerClass.toString().equals("boolean"))
			{
				field.set(this, Boolean.parseBoolean(values));
			}
			else if (ownerClass.toString().equals("class java.lang.String"))
			{
				field.set(this, values);
			}
			else if (ownerClass.toString().equals("long"))
			{
				field.set(this, Long.parseLong(values));
			}
			else if (ownerClass.toString().equals("double"))
			{
				field.set(this, Double.parseDouble(values));
			}
			else if (ownerClass.toString().equals("float"))
			{
				field.set(this, Float.parseFloat(values));
			}
			else if (ownerClass.toString().equals("short"))
			{
				field.set(this, Short.parseShort(values));
			}
			else if (ownerClass == Date.class)
			{
				// Text must match yyyy-MM-dd HH:mm:ss; anything else makes parse throw, and false
				// is returned.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				field.set(this, sdf.parse(values));
			}
			else if (ownerClass.toString().equals("byte"))
			{
				field.set(this, Byte.parseByte(values));
			}
			else if (ownerClass.isArray())
			{
				String[] ss = null;
				// The separator is the first one found, in the order underscore, comma, hyphen,
				// space. For example, "1,2,3" gives int[]{1,2,3}, while "1_2-3" splits only on
				// underscore, leaving "2-3" as one token that fails to parse.
				if (values.contains("_"))
					ss = values.split("_");
				else if (values.contains(","))
					ss = values.split(",");
				else if (values.contains("-"))
					ss = values.split("-");
				else
					ss = values.split(" ");
				Class<?> componentClass = ownerClass.getComponentType();
				String c = componentClass.toString();
				if (c.equals("int"))
				{
					int[] ii = new int[ss.length];
					for (int i = 0; i < ii.length; i++)
					{
						ii[i] = Integer.parseInt(ss[i]);
					}
					field.set(this, ii);
					return true;
				}
				else if (c.equals("short"))
				{
					short[] ii = new short[ss.length];
					for (int i = 0; i < ii.length; i++)
					{
						ii[i] = Short.parseShort(ss[i]);
					}
					field.set(this, ii);
					return true;
				}
				else if (c.equals("byte"))
				{
					byte[] ii = new byte[ss.length];
					for (byte i = 0; i < ii.length; i++)
					{
						ii[i] = Byte.parseByte(ss[i]);
					}
					field.set(this, ii);
					return true;
				}
				else if (c.equals("class java.lang.String"))
				{
					// String arrays take the split tokens unchanged.
					field.set(this, ss);
				}
				else if (c.equals("long"))
				{
					long[] ll = new long[ss.length];
					for (int i = 0; i < ll.length; i++)
					{
						ll[i] = Long.parseLong(ss[i]);
					}
					field.set(this, ll);
					return true;
				}
				else if (c.equals("float"))
				{
					float[] ii = new float[ss.length];
					for (int i = 0; i < ii.length; i++)
					{
						ii[i] = Float.parseFloat(ss[i]);
					}
					field.set(this, ii);
					return true;
				}
				else if (c.equals("double"))
				{
					double[] ii = new double[ss.length];
					for (int i = 0; i < ii.length; i++)
					{
						ii[i] = Double.parseDouble(ss[i]);
					}
					field.set(this, ii);
					return true;
				}
			}
		}
		catch (Exception ex)
		{
			System.err.println(" key=" + key + " value=" + values);
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * datas needs at least two CRLF-separated lines. The first line is never read, the second
	 * holds the tab-separated keys, and data rows start at the third; fewer lines throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final void initModels(String datas, Class<? extends BaseConfigData> GameModelClass, List<BaseConfigData> arraylist)
	{

		String[] plansDatas = datas.split("\r\n");
		String[] keys = plansDatas[1].split("\t");

		for (int j = 2; j < plansDatas.length; ++j)
		{
			// Empty lines are reported with a 1-based line number and skipped; an empty final line
			// falls through to the pd[0] check below, which also skips it.
			if (plansDatas[j].length() < 1 && j < plansDatas.length - 1)
			{
				System.err.println(GameModelClass.getSimpleName() + " " + (j + 1) + " line is null");
				continue;
			}
			String[] pd = plansDatas[j].split("\t");
			// A row whose first cell is empty is skipped entirely, even if later cells hold data.
			if (pd.length < 1 || pd[0] == null || pd[0].equals(""))
			{
				System.err.println(GameModelClass.getSimpleName() + " " + (j + 1) + " line is null");
				continue;
			}

			BaseConfigData gamemodel = null;
			try
			{
				gamemodel = GameModelClass.newInstance();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			// If the class cannot be instantiated, loading stops, and rows already added stay in
			// arraylist.
			if (gamemodel == null)
				return;
			initModel(gamemodel, keys, pd);
			arraylist.add(gamemodel);
		}
	}

	/**
	 * Cell i is matched to keys[i] by position. A cell beyond the header width throws an index
	 * error that is caught per cell. Empty cells are skipped, so their fields keep their defaults.
	 * The result of setValue is ignored.
	 */
	public static void initModel(BaseConfigData gamemodel, String[] keys, String[] pd)
	{
		for (int i = 0; i < pd.length; i++)
		{
			try
			{
				if (pd[i].length() > 0)
				{
					// Surrounding double quotes are removed only from values longer than two
					// characters: "ab" in quotes becomes ab, while a bare pair of quotes stays as
					// is.
					if (pd[i].length() > 2 && pd[i].charAt(0) == '"' && pd[i].charAt(pd[i].length() - 1) == '"')
						pd[i] = pd[i].substring(1, pd[i].length() - 1);
					gamemodel.setValue(keys[i], pd[i]);
					if (pd[i].equals(""))
						System.err.println(keys[i]);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Object.clone copies field references, so array and Date fields are shared with the original;
	 * returns null if cloning throws.
	 */
	@Override
	public Object clone()
	{
		BaseConfigData c = null;
		try
		{
			c = (BaseConfigData) super.clone();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return c;
	}
}
