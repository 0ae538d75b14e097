#!/bin/bash
# Build steps Maven cannot do itself (run from the project root by exec-maven-plugin).
#   prepare.sh resources     unpack AARs, relocate viewpagerindicator, run aapt, write test_config
#   prepare.sh weather-site  keystore, trust store and hosts file for the weather-site stand-in
set -euo pipefail
T=$PWD/target

resources() {
  local out=$T/aar-unpacked res=() pkgs=() a d p
  rm -rf "$out" && mkdir -p "$out" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt" "$T/aapt"
  for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
    [ -e "$a" ] || continue
    [[ $a == */aar-test/* && -e $T/aar/$(basename "$a") ]] && continue  # not test-only
    d=$out/$(basename "$(dirname "$a")")/$(basename "$a" .aar)
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    if [[ $a == */fr.avianey.com.viewpagerindicator.* ]]; then
      # built against the old support library: point it at androidx
      printf '%s\n' \
        'rule android.support.v4.view.ViewPager* androidx.viewpager.widget.ViewPager@1' \
        'rule android.support.v4.view.PagerAdapter androidx.viewpager.widget.PagerAdapter' \
        'rule android.support.v4.view.MotionEventCompat androidx.core.view.MotionEventCompat' \
        'rule android.support.v4.view.ViewConfigurationCompat androidx.core.view.ViewConfigurationCompat' \
        > "$d/rules.txt"
      java -jar "$T/tools/jarjar.jar" process "$d/rules.txt" "$d/classes.jar" "$d/relocated.jar"
      mv "$d/relocated.jar" "$d/classes.jar"
    fi
    local dest=$T/classes; [[ $a == */aar-test/* ]] && dest=$T/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$dest"
    done
    [[ $a == */aar-test/* ]] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 knows only <item type="id">
      find "$d/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$d/res")
    fi
    # library code that uses R has a non-empty R.txt
    if [ -s "$d/R.txt" ]; then
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      pkgs+=("$p")
    fi
  done
  local extra; extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" --extra-packages "$extra" \
    -J "$T/generated-sources/aapt" -F "$T/aapt/resources.ap_"
  # aapt -A rejects non-ASCII names (AÑO2014.pdf): add assets/ to the apk with jar, stored
  [ -d src/main/assets ] && LC_ALL=C.UTF-8 jar -u0Mf "$T/aapt/resources.ap_" -C src/main assets
  mkdir -p "$T/test-classes/com/android/tools"
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=com.lanralia.bajogallego
EOF
}

weather_site() {
  local w=$T/weather-site names="weather-site.example weather-app.example static-host.example widget-images.example"
  mkdir -p "$w"
  if [ ! -f "$w/server.p12" ] || [ ! -f "$w/trust.p12" ]; then
    rm -f "$w/server.p12" "$w/trust.p12" "$w/server.pem"
    keytool -genkeypair -alias weather-site -keyalg RSA -keysize 2048 -validity 3650 \
      -dname CN=weather-site.example \
      -ext SAN=dns:weather-site.example,dns:weather-app.example,dns:static-host.example,dns:widget-images.example \
      -storetype PKCS12 -keystore "$w/server.p12" -storepass changeit -keypass changeit
    keytool -exportcert -rfc -alias weather-site -keystore "$w/server.p12" -storepass changeit -file "$w/server.pem"
    keytool -importcert -noprompt -alias weather-site -file "$w/server.pem" \
      -storetype PKCS12 -keystore "$w/trust.p12" -storepass changeit
  fi
  echo "127.0.0.1 $names localhost $(hostname)" > "$w/hosts"
}

case "${1:-}" in
  resources) resources ;;
  weather-site) weather_site ;;
  *) echo "usage: $0 resources|weather-site" >&2; exit 2 ;;
esac
