package app.chat.LivDat.call.utilities;

public class RecieverManager {
}
