/*
 * Turns the semicolon-separated name field of a JSON request into parsers, keeping only segments
 * whose ParserType is not None and splitting the text between the first '(' and the last ')' into
 * quoted arguments. handleTid then takes a parser whose three arguments start with tid and saves
 * the other two to TidStore.
 */
package parser2;

import android.text.TextUtils;

import global.GlobalContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import storage.TidStore;

public class NameParser {

    public String name;
    public ParserType type;
    public String[] args;

    public NameParser(String name, ParserType type) {
        this.name = name;
        this.type = type;
    }

    public static List<NameParser> parseNames(JSONObject request) {
        List<NameParser> list = new ArrayList<>();

        // A null request gives an empty list, never null.
        if (request == null) {
            return list;
        }

        String nameString = request.optString("name", "");
        String[] names = splitNames(nameString);
        // A missing or empty name field arrives here as null, which again yields an empty list.
        if (names == null) {
            return list;
        }
        for (int i = 0; i < names.length; i++) {
            ParserType type = ParserType.fromName(names[i]);
            if (type != ParserType.None) {
                NameParser parser = new NameParser(names[i], type);
                parser.args = parseArgs(names[i]);
                list.add(parser);
            }
        }
        return list;
    }

    public static String[] splitNames(String name) {
        if (!TextUtils.isEmpty(name)) {
            // String.split drops trailing empty segments, so "a;b;" gives two names.
            return name.split(";");
        }
        return null;
    }

    /**
     * 解析括号内以逗号分隔的参数
     */
    public static String[] parseArgs(String string) {
        List<String> args = new ArrayList<>();
        int startPos = string.indexOf('(');
        int endPos = string.lastIndexOf(')');
        if (startPos != -1 && endPos != -1 && endPos > startPos) {
            String argsString = string.substring(startPos + 1, endPos);
            // For 'tid', 'k', 'v' the split yields the pieces 'tid, k and v' with stray outer
            // quotes, which the cleanup below strips to tid, k, v; the limit of -1 keeps trailing
            // empty pieces.
            String[] array = argsString.split("' *, *'", -1);
            for (String one : array) {
                one = one.trim();
                one = one.replaceAll("'", "");
                one = one.replaceAll("\"", "");
                args.add(one);
            }

            return args.toArray(new String[0]);
        }

        // Returns null when either bracket is missing or ')' comes before '('; empty brackets give
        // one empty argument.
        return null;
    }

    public static void handleTid(NameParser parser) {
        String[] args = parser.getArgs();
        if (args == null || args.length != 3) {
            return;
        }
        // Only a first argument of tid leads to a save, and only when both values are non-empty.
        if (TextUtils.equals("tid", args[0])) {
            TidStore holder = TidStore.getInstance(GlobalContext.getInstance().getContext());
            if (TextUtils.isEmpty(args[1]) || TextUtils.isEmpty(args[2])) {
                return;
            }
            holder.save(args[1], args[2]);
        }
    }

    public String[] getArgs() {
        return args;
    }

    public ParserType getType() {
        return type;
    }

}
