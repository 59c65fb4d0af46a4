/*
 * loadScript splits the text into named procedures of trimmed lines. runVM looks one up, and
 * execute walks its lines, tracking nested if/else blocks and passing the running lines to assign.
 * assign and the inner Expression parser evaluate each value, with read fetching operands; every
 * value is a Double or a String. Variables, procedures and the log flag last across runs until
 * loadScript or clearInfo. The reader-writer and the list repository are set separately and may be
 * absent: writes are then dropped, and reads give 0 or an empty string.
 */
package ru.zenrenix.www.script;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;

import javax.inject.Inject;

import ru.zenrenix.www.interfaces.IExtReadWriterVM;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * Runs tariff scripts. A script is text in the given charset made of procedures, one per event
 * the taximeter raises (InitCalc, ResetCalc, StepCalc, WaitCalc, ButtonClick, TermCalc, ...):
 * <pre>
 * #log                      the script uses the taximeter log
 * proc StepCalc
 *   sum = sum + F:Distance * 2.5
 *   if I:InCity == 0
 *     sum = sum + 10
 *   else
 *     sum = sum + 1
 *   end
 *   F:Sum = sum
 *   L:CalcByTaximeter = 1
 * end
 * </pre>
 * I:, F: and S: read and write int, float and string values of the taximeter through the reader
 * and writer ("Module" or "Module.Name"); L: names a value of the list repository; other names
 * are script variables kept until clearInfo. Expressions have numbers, "strings", + - * / %,
 * comparisons, &amp;&amp;, ||, !, brackets and min, max, round, int. Running an event with no
 * procedure does nothing.
 */
public class ScriptManager {

    /**
     * Procedure bodies keyed by lowercased name, each a list of trimmed lines with comments
     * removed.
     */
    private final HashMap<String, ArrayList<String>> procedures = new HashMap<>();
    /**
     * Script variables keyed by lowercased name.
     */
    private final HashMap<String, Object> variables = new HashMap<>();
    private IExtReadWriterVM extReadWriter;
    private VMListRepository listRepository;
    private boolean useTaximeterLog = false;

    @Inject
    public ScriptManager() {
    }

    public void loadScript(byte[] exec, String charsetName) {
        // Clearing first keeps a new script from mixing with the old one. If a later line throws,
        // the procedures read before it stay loaded.
        procedures.clear();
        useTaximeterLog = false;
        // A null or empty charset name falls back to the platform default.
        String text = new String(exec, charsetName != null && !charsetName.isEmpty()
                ? Charset.forName(charsetName) : Charset.defaultCharset());

        ArrayList<String> current = null;
        for (String rawLine : text.split("\r?\n")) {
            String line = rawLine.trim();
            // Blank lines and lines starting with ";" are skipped everywhere, inside procedures
            // too.
            if (line.isEmpty() || line.startsWith(";")) continue;
            // "#log" is a directive wherever it stands and is never stored in a procedure.
            if (line.equalsIgnoreCase("#log")) {
                useTaximeterLog = true;
            } else if (current == null && line.toLowerCase().startsWith("proc ")) {
                current = new ArrayList<>();
                // The name is lowercased, so runVM("stepcalc") finds "proc StepCalc".
                procedures.put(line.substring(5).trim().toLowerCase(), current);
            } else if (current != null && line.equalsIgnoreCase("end") && countOpenBlocks(current) == 0) {
                current = null;
            } else if (current != null) {
                current.add(line);
            } else {
                // Any other text outside a procedure rejects the script. A procedure still open at
                // the end of the text is kept as read.
                throw new IllegalArgumentException("Script line outside a procedure: " + line);
            }
        }
    }

    public void setExtReadWriter(IExtReadWriterVM extReadWriter) {
        this.extReadWriter = extReadWriter;
    }

    public void setListRepository(VMListRepository listRepository) {
        this.listRepository = listRepository;
    }

    public boolean isUseTaximeterLog() {
        return useTaximeterLog;
    }

    /**
     * Drops the script variables; with withScript also the loaded script.
     */
    public void clearInfo(boolean withScript) {
        // Afterwards every variable reads as 0 again.
        variables.clear();
        if (withScript) {
            procedures.clear();
            useTaximeterLog = false;
        }
    }

    /**
     * An error stops the procedure and is logged; what ran before it stays done.
     */
    public void runVM(String procName) {
        ArrayList<String> lines = procedures.get(procName.toLowerCase());
        // Unknown events are ignored. Variables keep their values between runs, so a later event
        // sees what an earlier one stored.
        if (lines == null) return;
        try {
            execute(lines);
        } catch (Exception e) {
            Logger.error("Script " + procName + ": " + e.getMessage());
        }
    }

    /**
     * Counts only "if " and "end" lines; "else" leaves the count unchanged.
     */
    private static int countOpenBlocks(ArrayList<String> lines) {
        int open = 0;
        for (String line : lines) {
            String lower = line.toLowerCase();
            if (lower.startsWith("if ")) open++;
            else if (lower.equals("end")) open--;
        }
        return open;
    }

    private void execute(ArrayList<String> lines) {
        // Each open "if" keeps whether its branch runs; lines run only when all of them do.
        Deque<boolean[]> blocks = new ArrayDeque<>();
        for (String line : lines) {
            String lower = line.toLowerCase();
            // This is taken before the line is handled, so an "if" inside a skipped branch sees
            // false.
            boolean running = isRunning(blocks);
            if (lower.startsWith("if ")) {
                // Short-circuit: in a skipped branch the condition is never evaluated, so it can
                // neither fail nor read anything. block[0] says whether lines run now; block[1]
                // says whether the if branch ran.
                boolean condition = running && isTrue(new Expression(line.substring(3)).parse());
                blocks.push(new boolean[]{condition, condition});
            } else if (lower.equals("else")) {
                boolean[] block = blocks.peek();
                if (block == null) throw new IllegalStateException("else without if");
                // The else branch runs only if the if branch did not and every enclosing block
                // runs; skip 1 leaves out this block's own flag. E.g. with the outer if false and
                // the inner if false, the inner else stays off.
                block[0] = !block[1] && isRunning(blocks, 1);
            } else if (lower.equals("end")) {
                if (blocks.isEmpty()) throw new IllegalStateException("end without if");
                blocks.pop();
            } else if (running) {
                assign(line);
            }
        }
    }

    private static boolean isRunning(Deque<boolean[]> blocks) {
        return isRunning(blocks, 0);
    }

    private static boolean isRunning(Deque<boolean[]> blocks, int skip) {
        int i = 0;
        for (boolean[] block : blocks) {
            // Deque iteration goes from the innermost block outward, so skip leaves out the
            // innermost blocks.
            if (i++ >= skip && !block[0]) return false;
        }
        return true;
    }

    private void assign(String line) {
        // The split is at the first "=", so the value may contain "==" but the target may not. A
        // line with no "=", or one starting with "=", throws.
        int eq = line.indexOf('=');
        if (eq <= 0) throw new IllegalArgumentException("Not an assignment: " + line);
        String target = line.substring(0, eq).trim();
        Object value = new Expression(line.substring(eq + 1)).parse();

        // A typed target is one letter, a colon and at least one more character, with the letter
        // in either case. Other letters fall through to a plain variable; e.g. "x:a" becomes the
        // variable "x:a".
        if (target.length() > 2 && target.charAt(1) == ':') {
            String module = moduleOf(target.substring(2));
            String name = nameOf(target.substring(2));
            switch (Character.toUpperCase(target.charAt(0))) {
                case 'I':
                    // The cast truncates toward zero: 2.9 writes 2, and -2.9 writes -2.
                    if (extReadWriter != null) extReadWriter.onWriteI(module, name, (int) toNumber(value));
                    return;
                case 'F':
                    if (extReadWriter != null) extReadWriter.onWriteF(module, name, (float) toNumber(value));
                    return;
                case 'S':
                    if (extReadWriter != null) extReadWriter.onWriteS(module, name, toText(value));
                    return;
                case 'L':
                    // The list key is the whole text after "L:", dots included, with its case
                    // kept.
                    if (listRepository != null) listRepository.set(target.substring(2), toText(value));
                    return;
            }
        }
        variables.put(target.toLowerCase(), value);
    }

    private Object read(String reference) {
        if (reference.length() > 2 && reference.charAt(1) == ':') {
            String module = moduleOf(reference.substring(2));
            String name = nameOf(reference.substring(2));
            switch (Character.toUpperCase(reference.charAt(0))) {
                case 'I':
                    // Ints and floats are widened to double, so every number in an expression is a
                    // Double.
                    return extReadWriter != null ? (double) extReadWriter.onReadI(module, name) : 0d;
                case 'F':
                    return extReadWriter != null ? (double) extReadWriter.onReadF(module, name) : 0d;
                case 'S':
                    return extReadWriter != null ? extReadWriter.onReadS(module, name) : "";
                case 'L':
                    String value = listRepository != null ? listRepository.get(reference.substring(2)) : null;
                    return value != null ? value : "";
            }
        }
        Object value = variables.get(reference.toLowerCase());
        // An unset variable reads as 0.
        return value != null ? value : 0d;
    }

    /**
     * Splits at the first dot: "A.B.C" gives module "A" and name "B.C". With no dot, the whole
     * text is the module and the name is empty.
     */
    private static String moduleOf(String reference) {
        int dot = reference.indexOf('.');
        return dot < 0 ? reference : reference.substring(0, dot);
    }

    private static String nameOf(String reference) {
        int dot = reference.indexOf('.');
        return dot < 0 ? "" : reference.substring(dot + 1);
    }

    /**
     * A string is trimmed and parsed, so " 12.5" gives 12.5; one that does not parse, such as ""
     * or "abc", counts as 0.
     */
    private static double toNumber(Object value) {
        if (value instanceof Double) return (Double) value;
        try {
            return Double.parseDouble(((String) value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String toText(Object value) {
        if (value instanceof Double) {
            double number = (Double) value;
            // Whole numbers print without a fraction, e.g. 3.0 gives "3"; other numbers are
            // narrowed to float and formatted by Utils.convertFloatToString.
            return number == Math.rint(number) ? String.valueOf((long) number) : Utils.convertFloatToString((float) number);
        }
        return (String) value;
    }

    private static boolean isTrue(Object value) {
        // A string is true when non-empty, so the string "0" is true while the number 0 is false.
        return value instanceof Double ? (Double) value != 0 : !((String) value).isEmpty();
    }

    /**
     * Recursive descent over one expression: or, and, comparison, sum, product, unary, primary.
     */
    private class Expression {
        /**
         * An inner class, so that read reaches the manager's variables and readers. Each instance
         * parses one expression once, and pos only moves forward.
         */
        private final String text;
        private int pos = 0;

        Expression(String text) {
            this.text = text.trim();
        }

        Object parse() {
            Object value = or();
            skipSpaces();
            // Leftover text is an error. E.g. "a < b < c" stops after "a < b" and throws at "< c",
            // because comparisons do not chain.
            if (pos < text.length()) throw new IllegalArgumentException("Unexpected: " + text.substring(pos));
            return value;
        }

        private Object or() {
            Object value = and();
            while (take("||")) {
                Object right = and();
                // Both sides are always evaluated, and the result is 1 or 0 rather than an
                // operand.
                value = (isTrue(value) || isTrue(right)) ? 1d : 0d;
            }
            return value;
        }

        private Object and() {
            Object value = comparison();
            while (take("&&")) {
                Object right = comparison();
                value = (isTrue(value) && isTrue(right)) ? 1d : 0d;
            }
            return value;
        }

        private Object comparison() {
            Object left = sum();
            String[] operators = {"==", "!=", "<=", ">=", "<", ">"};
            for (String operator : operators) {
                if (take(operator)) {
                    Object right = sum();
                    // Only two strings compare as text; mixed operands compare as numbers. E.g.
                    // "10" < "9" is true as text, while "10" < 9 is false.
                    int compare = (left instanceof String && right instanceof String)
                            ? ((String) left).compareTo((String) right)
                            : Double.compare(toNumber(left), toNumber(right));
                    boolean result;
                    switch (operator) {
                        case "==": result = compare == 0; break;
                        case "!=": result = compare != 0; break;
                        case "<=": result = compare <= 0; break;
                        case ">=": result = compare >= 0; break;
                        case "<": result = compare < 0; break;
                        default: result = compare > 0; break;
                    }
                    return result ? 1d : 0d;
                }
            }
            return left;
        }

        private Object sum() {
            Object value = product();
            while (true) {
                if (take("+")) {
                    // E.g. "Sum: " + 3 gives "Sum: 3", and "1" + 2 gives "12"; two numbers are
                    // added.
                    Object right = product();
                    // a string on either side joins texts
                    value = (value instanceof String || right instanceof String)
                            ? toText(value) + toText(right) : toNumber(value) + toNumber(right);
                } else if (take("-")) {
                    // Subtraction is always numeric: "5" - 2 gives 3.
                    value = toNumber(value) - toNumber(product());
                } else {
                    return value;
                }
            }
        }

        private Object product() {
            Object value = unary();
            while (true) {
                if (take("*")) {
                    value = toNumber(value) * toNumber(unary());
                } else if (take("/")) {
                    double divider = toNumber(unary());
                    // Division by zero gives 0 instead of an infinity: 7 / 0 is 0.
                    value = divider == 0 ? 0d : toNumber(value) / divider;
                } else if (take("%")) {
                    double divider = toNumber(unary());
                    // The remainder works the same way on zero; on doubles, 7.5 % 2 gives 1.5.
                    value = divider == 0 ? 0d : toNumber(value) % divider;
                } else {
                    return value;
                }
            }
        }

        private Object unary() {
            // Unary minus binds tighter than * and can repeat: --2 is 2.
            if (take("-")) return -toNumber(unary());
            // Negation gives 1 for a false value: !"" is 1, and !3 is 0.
            if (take("!")) return isTrue(unary()) ? 0d : 1d;
            return primary();
        }

        private Object primary() {
            skipSpaces();
            if (take("(")) {
                Object value = or();
                expect(")");
                return value;
            }
            if (pos < text.length() && text.charAt(pos) == '"') {
                // Strings have no escapes and end at the next quote mark.
                int end = text.indexOf('"', pos + 1);
                if (end < 0) throw new IllegalArgumentException("Unclosed string");
                String value = text.substring(pos + 1, end);
                pos = end + 1;
                return value;
            }
            int start = pos;
            // A token starting with a digit or a dot is a number: ".5" reads as 0.5, while "1.2.3"
            // makes parseDouble throw.
            if (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
                return Double.parseDouble(text.substring(start, pos));
            }
            // Names may contain letters, digits, _, . and :, so "F:Distance" or "I:Module.Name" is
            // read as one token.
            while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos))
                    || text.charAt(pos) == '_' || text.charAt(pos) == '.' || text.charAt(pos) == ':')) pos++;
            String name = text.substring(start, pos);
            // When nothing readable stands here, e.g. a stray operator, the expression throws.
            if (name.isEmpty()) throw new IllegalArgumentException("Unexpected: " + text.substring(pos));
            // A name followed by "(" is a function call, matched case-insensitively.
            if (take("(")) {
                return function(name.toLowerCase());
            }
            return read(name);
        }

        private Object function(String name) {
            ArrayList<Double> args = new ArrayList<>();
            if (!take(")")) {
                do {
                    // Every argument is turned into a number.
                    args.add(toNumber(or()));
                } while (take(","));
                expect(")");
            }
            switch (name) {
                // min and max need two arguments: missing ones throw, and extra ones are ignored.
                case "min": return Math.min(args.get(0), args.get(1));
                case "max": return Math.max(args.get(0), args.get(1));
                // int floors, so int(-2.5) is -3, unlike an I: write, which truncates to -2.
                case "int": return Math.floor(args.get(0));
                case "round": {
                    // round(x, n) scales by 10^n: round(1.2345, 2) rounds 123.45 to 123, then
                    // divides to 1.23. Halves go up, so round(-2.5) is -2.
                    double scale = Math.pow(10, args.size() > 1 ? args.get(1) : 0);
                    return Math.round(args.get(0) * scale) / scale;
                }
                default: throw new IllegalArgumentException("Unknown function " + name);
            }
        }

        private boolean take(String token) {
            skipSpaces();
            if (text.startsWith(token, pos)) {
                // "<" must not eat the start of "<=", nor "!" of "!="
                if ((token.equals("<") || token.equals(">") || token.equals("!")) && text.startsWith("=", pos + 1)) {
                    return false;
                }
                pos += token.length();
                return true;
            }
            return false;
        }

        private void expect(String token) {
            if (!take(token)) throw new IllegalArgumentException("Expected " + token);
        }

        /**
         * Only the space character is skipped: a tab inside an expression ends a token and leaves
         * text that parse rejects.
         */
        private void skipSpaces() {
            while (pos < text.length() && text.charAt(pos) == ' ') pos++;
        }
    }
}
