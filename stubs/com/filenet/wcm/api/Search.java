/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs searches. A request is XML:
 * <pre>
 * &lt;request&gt;&lt;objectstores&gt;&lt;objectstore id='name or id'/&gt;...&lt;/objectstores&gt;
 * &lt;querystatement&gt;SELECT ... FROM Class alias WHERE condition&lt;/querystatement&gt;
 * &lt;options maxrecords='n'/&gt;&lt;/request&gt;
 * </pre>
 * The condition may use AND, OR, NOT, parentheses, IsClass(alias, class), alias.This INFOLDER
 * 'path', alias.This INSUBFOLDER 'path', alias.Property with = &lt;&gt; != &lt; &gt; &lt;= &gt;=
 * LIKE and IS [NOT] NULL, against 'strings' (quote doubled inside), numbers, TRUE, FALSE and
 * {ids}. Documents and stored searches are matched by their current version. With no object
 * store given, all are searched.
 */
public class Search
{
	private static final Pattern TOKEN = Pattern.compile(
		"\\s*(?:('(?:[^']|'')*')|(\\{[^}]*\\})|([A-Za-z_][\\w.]*)|(-?\\d+(?:\\.\\d+)?)|(<>|!=|<=|>=|[=<>(),*]))");

	private Session m_session;
	// state of one evaluation
	private List m_tokens;
	private int m_pos;
	private Record m_rec;
	private WcmObject m_obj;

	Search(Session session)
	{
		m_session = session;
	}

	/**
	 * @param objectType the type of the objects searched for; the class in the statement decides.
	 */
	public BaseObjects singleObjectTypeExecute(String request, int objectType)
	{
		Repository rep = m_session.repository();
		List stores = new ArrayList();
		Matcher m = Pattern.compile("<objectstore\\s+id\\s*=\\s*['\"]([^'\"]*)['\"]").matcher(request);
		while (m.find())
		{
			Record store = rep.findStore(m.group(1));
			if (store == null)
				throw new IllegalArgumentException("The object store " + m.group(1) + " does not exist.");
			stores.add(store.id);
		}
		m = Pattern.compile("(?s)<querystatement>(.*)</querystatement>").matcher(request);
		if (!m.find())
			throw new IllegalArgumentException("The search has no query statement.");
		String statement = m.group(1).replaceAll("&lt;", "<").replaceAll("&gt;", ">")
			.replaceAll("&apos;", "'").replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
		m = Pattern.compile("maxrecords\\s*=\\s*['\"](\\d+)['\"]").matcher(request);
		int max = m.find() ? Integer.parseInt(m.group(1)) : 0;

		tokenize(statement);
		m_pos = 0;
		expect("SELECT");
		while (m_pos < m_tokens.size() && !"FROM".equalsIgnoreCase((String) m_tokens.get(m_pos)))
			m_pos++;
		expect("FROM");
		String className = next();
		if (m_pos < m_tokens.size() && !isKeyword(peek()))
			m_pos++; // alias
		int where = -1;
		if (m_pos < m_tokens.size())
		{
			expect("WHERE");
			where = m_pos;
		}

		BaseObjects res = new BaseObjects();
		for (Iterator it = rep.all().iterator(); it.hasNext();)
		{
			Record rec = (Record) it.next();
			if (rec.seriesId != null)
				continue;
			if (rec.type == Record.SERIES)
				rec = VersionSeries.current(rep, rec);
			if (rec == null || rec.type == Record.STORE
				|| (!stores.isEmpty() && !stores.contains(rec.storeId)))
				continue;
			ClassDescription cls = ClassDescription.get(m_session, rec.storeId, className);
			if (cls.getType() != rec.type || !cls.includes(rec.classId))
				continue;
			m_rec = rec;
			m_obj = WcmObject.of(m_session, rec);
			if (where >= 0)
			{
				m_pos = where;
				boolean match = or();
				if (m_pos < m_tokens.size() && !"ORDER".equalsIgnoreCase(peek()))
					throw new IllegalArgumentException("Unexpected " + peek() + " in the search.");
				if (!match)
					continue;
			}
			res.add(m_obj);
		}
		// Results are always sorted by name, ignoring case, in this stub. An ORDER BY clause is
		// only accepted after the condition and never applied, and the SELECT list is skipped. In
		// the repository's SQL, ORDER BY sets the order of the results.
		Collections.sort(res, new Comparator() {
			public int compare(Object o1, Object o2)
			{
				return String.valueOf(((BaseObject) o1).getName()).compareToIgnoreCase(
					String.valueOf(((BaseObject) o2).getName()));
			}
		});
		while (max > 0 && res.size() > max)
			res.remove(res.size() - 1);
		return res;
	}

	private void tokenize(String statement)
	{
		m_tokens = new ArrayList();
		Matcher m = TOKEN.matcher(statement);
		int pos = 0;
		while (m.find(pos) && m.start() == pos)
		{
			for (int g = 1; g <= 5; g++)
				if (m.group(g) != null)
					m_tokens.add(m.group(g));
			pos = m.end();
		}
		if (statement.substring(pos).trim().length() > 0)
			throw new IllegalArgumentException("Cannot read the search at: " + statement.substring(pos));
	}

	private static boolean isKeyword(String token)
	{
		return "WHERE".equalsIgnoreCase(token) || "ORDER".equalsIgnoreCase(token);
	}

	private String peek()
	{
		return m_pos < m_tokens.size() ? (String) m_tokens.get(m_pos) : "";
	}

	private String next()
	{
		if (m_pos >= m_tokens.size())
			throw new IllegalArgumentException("The search ends too early.");
		return (String) m_tokens.get(m_pos++);
	}

	private void expect(String token)
	{
		String t = next();
		if (!token.equalsIgnoreCase(t))
			throw new IllegalArgumentException("Expected " + token + " but found " + t + " in the search.");
	}

	private boolean or()
	{
		boolean res = and();
		while ("OR".equalsIgnoreCase(peek()))
		{
			m_pos++;
			res |= and();
		}
		return res;
	}

	private boolean and()
	{
		boolean res = not();
		while ("AND".equalsIgnoreCase(peek()))
		{
			m_pos++;
			res &= not();
		}
		return res;
	}

	private boolean not()
	{
		if ("NOT".equalsIgnoreCase(peek()))
		{
			m_pos++;
			return !not();
		}
		if ("(".equals(peek()))
		{
			m_pos++;
			boolean res = or();
			expect(")");
			return res;
		}
		return predicate();
	}

	private boolean predicate()
	{
		String left = next();
		if ("IsClass".equalsIgnoreCase(left))
		{
			expect("(");
			next();
			expect(",");
			String cls = literal(next()).toString();
			expect(")");
			return ClassDescription.get(m_session, m_rec.storeId, cls).includes(m_rec.classId);
		}
		String op = next().toUpperCase();
		String prop = left.substring(left.indexOf('.') + 1);
		if ("INFOLDER".equals(op) || "INSUBFOLDER".equals(op))
			return inFolder(literal(next()).toString(), "INSUBFOLDER".equals(op));
		Object value = m_obj.prop(prop);
		if ("IS".equals(op))
		{
			boolean not = "NOT".equalsIgnoreCase(peek());
			if (not)
				m_pos++;
			expect("NULL");
			return (value == null) == !not;
		}
		Object right = literal(next());
		if (value == null)
			return false;
		if ("LIKE".equals(op))
			return like(value.toString(), right.toString());
		int cmp;
		if (value instanceof Number && right instanceof Number)
			cmp = Double.compare(((Number) value).doubleValue(), ((Number) right).doubleValue());
		else if (value instanceof Boolean || right instanceof Boolean)
			cmp = value.toString().equalsIgnoreCase(right.toString()) ? 0 : 1;
		else
			cmp = value.toString().compareToIgnoreCase(right.toString());
		if ("=".equals(op))
			return cmp == 0;
		if ("<>".equals(op) || "!=".equals(op))
			return cmp != 0;
		if ("<".equals(op))
			return cmp < 0;
		if (">".equals(op))
			return cmp > 0;
		if ("<=".equals(op))
			return cmp <= 0;
		if (">=".equals(op))
			return cmp >= 0;
		throw new IllegalArgumentException("Unknown operator " + op + " in the search.");
	}

	private static Object literal(String token)
	{
		if (token.startsWith("'"))
			return token.substring(1, token.length() - 1).replaceAll("''", "'");
		if ("TRUE".equalsIgnoreCase(token) || "FALSE".equalsIgnoreCase(token))
			return Boolean.valueOf(token);
		if (token.length() > 0 && (Character.isDigit(token.charAt(0)) || token.charAt(0) == '-'))
			return Double.valueOf(token);
		return token;
	}

	private static boolean like(String value, String pattern)
	{
		StringBuffer regex = new StringBuffer();
		for (int i = 0; i < pattern.length(); i++)
		{
			char c = pattern.charAt(i);
			if (c == '%')
				regex.append(".*");
			else if (c == '_')
				regex.append('.');
			else
				regex.append(Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
	}

	/**
	 * @param folder a folder path or id.
	 */
	private boolean inFolder(String folder, boolean subFolders)
	{
		Repository rep = m_session.repository();
		ObjectStore store = new ObjectStore(m_session, m_rec.storeId);
		Record target = folder.startsWith("/") ? Folder.findPath(store, folder) : rep.find(folder);
		if (target == null)
			return false;
		Record filed = m_rec.seriesId != null ? rep.find(m_rec.seriesId) : m_rec;
		List folders = m_rec.type == Record.FOLDER ? Collections.singletonList(m_rec.parentId) : filed.folders;
		for (Iterator it = folders.iterator(); it.hasNext();)
		{
			Record f = rep.find((String) it.next());
			while (f != null)
			{
				if (f.id.equals(target.id))
					return true;
				f = subFolders ? rep.find(f.parentId) : null;
			}
		}
		return false;
	}
}
