package ahmed.the.ai.com;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Anonymous subclass keeps the generic list-of-maps type for Gson at runtime.
 */
class SettingActivity$7$1 extends TypeToken<ArrayList<HashMap<String, Object>>> {
  final SettingActivity$7 parent;
  
  SettingActivity$7$1(SettingActivity$7 paramSettingActivity$7) {
    this.parent = paramSettingActivity$7;
  }
}
