/*
 * Stand-in for the PC program that the app pairs with (that program cannot be had here).
 * A plain UDP responder on port 26789, written from what the app sends and parses: it answers the
 * scan, checks the password code, answers the status requests 1002 and 1004 from its named fields
 * and changes them on 1003 and 1005 (while the all switch is F, 1004 shows the effects off). It
 * prints every datagram it gets and every reply.
 *
 * Run: java stubs/device/PcStandIn.java [password=...] [name=value ...]   (see README)
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class PcStandIn
{
    static final int PORT = 26789;
    static final String SCAN_CODE = "d13eaa64261d5bd81bdd804cb34788e6";
    static final String VERIFY_CODE = "673ad50b54bbc1405c904fe5d762d54d";

    static final String[] PERFORMANCE = {"supportMode", "mbSupportOC", "ocGenie", "mbClock", "mbPerformance",
            "gpuClock", "gpuPerformance", "snow", "mode", "function", "vr", "gpuNotSupport"};
    static final String[] LED = {"snow", "allSwitch", "devices", "device", "controlByMSI", "ledEffect", "styles",
            "style", "musicStyles", "music", "extendEffects", "extend", "colorView", "colorRGB", "angle", "grid",
            "logo", "dpi", "intensity", "lighting"};

    // While the all switch is F the status shows what the app's all-off branch sets; the fields stay.
    static final String[] ALL_OFF = {"styles=", "style=-1", "musicStyles=", "music=-1", "extendEffects=",
            "extend=-1", "colorView=0"};

    static final Map<String, String> fields = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception
    {
        String[] defaults = {"password=0000", "name=GAMING-PC", "version=62046", "ext=11",
                "supportMode=3", "mbSupportOC=1", "ocGenie=0", "mbClock=3600", "mbPerformance=40", "gpuClock=1500",
                "gpuPerformance=60", "snow=1", "mode=2", "function=3", "vr=0", "gpuNotSupport=0",
                "allSwitch=T", "devices=MB Logo|MB Extend LED|DS300", "device=0", "controlByMSI=1", "ledEffect=T",
                "styles=131B1C1D1E1F40", "style=1", "musicStyles=A0A1A2", "music=0", "extendEffects=707172",
                "extend=0", "colorView=RGB_Color", "colorRGB=2", "angle=120:0.500000", "grid=0", "logo=0", "dpi=0",
                "intensity=0", "lighting=0"};
        for (String setting : defaults)
            set(setting);
        for (String setting : args)
        {
            if (!fields.containsKey(setting.split("=")[0]))
                throw new IllegalArgumentException("unknown field: " + setting);
            set(setting);
        }
        String code = md5(fields.get("password"));
        System.out.println("PC stand-in on UDP " + PORT + ", fields " + fields);

        DatagramSocket socket = new DatagramSocket(PORT);
        byte[] buffer = new byte[10240];
        while (true)
        {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            String data = new String(buffer, 0, packet.getLength());
            InetAddress phone = packet.getAddress();
            System.out.println("got   " + phone.getHostAddress() + " " + data);
            if (data.length() < 36)
                continue;
            String command = data.substring(32, 36);
            String parameter = data.substring(36);
            String reply = null;
            if (data.startsWith(SCAN_CODE) && command.equals("1001"))
                reply = "1001" + fields.get("name") + "%" + fields.get("version") + "%" + fields.get("ext");
            else if (!data.startsWith(code))
                reply = "9001";
            else if (command.equals("1002"))
                reply = "1002" + join(PERFORMANCE);
            else if (command.equals("1004"))
                reply = "1004" + join(LED, fields.get("allSwitch").equals("F") ? ALL_OFF : new String[0]);
            else if (command.equals("1003"))
                perform(parameter);
            else if (command.equals("1005"))
                led(parameter);
            if (reply != null)
            {
                byte[] bytes = (VERIFY_CODE + reply).getBytes();
                socket.send(new DatagramPacket(bytes, bytes.length, phone, PORT));
                System.out.println("reply " + phone.getHostAddress() + " " + VERIFY_CODE + reply);
            }
        }
    }

    static void set(String setting)
    {
        int split = setting.indexOf('=');
        fields.put(setting.substring(0, split), setting.substring(split + 1));
    }

    static String join(String[] names, String... replaced)
    {
        Map<String, String> shown = new LinkedHashMap<>(fields);
        for (String setting : replaced)
            shown.put(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
        StringBuilder joined = new StringBuilder();
        for (String name : names)
            joined.append(joined.length() == 0 ? "" : "%").append(shown.get(name));
        return joined.toString();
    }

    static void perform(String parameter)
    {
        switch (parameter)
        {
            case "21": case "22": case "23":
                fields.put("mode", parameter.substring(1));
                break;
            case "11": case "12":
                int function = Integer.parseInt(fields.get("function")) ^ (parameter.equals("11") ? 1 : 2);
                fields.put("function", String.valueOf(function));
                break;
            case "31":
                fields.put("snow", "2");
                break;
        }
        System.out.println("      1003 " + parameter + ": mode " + fields.get("mode") + ", function "
                + fields.get("function") + ", snow " + fields.get("snow"));
    }

    static void led(String parameter)
    {
        String prefix = parameter.substring(0, 2), value = parameter.substring(2);
        String[][] names = {{"01", "allSwitch"}, {"03", "device"}, {"04", "controlByMSI"}, {"05", "ledEffect"},
                {"07", "style"}, {"09", "music"}, {"11", "extend"}, {"13", "colorRGB"}, {"14", "angle"},
                {"16", "grid"}, {"17", "logo"}, {"18", "dpi"}, {"19", "intensity"}, {"20", "lighting"}};
        for (String[] name : names)
        {
            if (name[0].equals(prefix))
            {
                boolean flag = name[1].equals("allSwitch") || name[1].equals("ledEffect");
                fields.put(name[1], flag ? (value.equals("1") ? "T" : "F") : value);
                System.out.println("      1005 " + name[1] + " = " + fields.get(name[1]));
                return;
            }
        }
        System.out.println("      1005 J-LED setup step " + parameter);
    }

    static String md5(String text) throws Exception
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes()))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
