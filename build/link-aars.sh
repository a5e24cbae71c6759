#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the AARs that Maven resolved on the class
# path (main ones in target/classes, test-only ones in target/test-classes) and links the app's
# res with the main AARs' res through Debian's aapt, giving R.java and target/resources.ap_.
set -euo pipefail
T=target
main=$(cat $T/aars-main.txt)
rm -rf $T/aars $T/generated-sources/r
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
declare -A dir
i=0
IFS=: read -ra all < $T/aars-test.txt || true
for aar in "${all[@]}"; do
  i=$((i + 1)); d=$T/aars/$i; dir[$aar]=$d
  unzip -q -o "$aar" -d $d
  out=$T/test-classes
  case ":$main:" in *":$aar:"*) out=$T/classes ;; esac
  if [ -f $d/classes.jar ]; then unzip -q -o $d/classes.jar -d $out; fi
done
res=(-S src/main/res)
IFS=: read -ra mains <<< "$main"
for aar in "${mains[@]}"; do
  if [ -d ${dir[$aar]}/res ]; then res+=(-S ${dir[$aar]}/res); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
