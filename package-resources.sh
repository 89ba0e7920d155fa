#!/bin/sh
# Packages src/main/res, R.java's ids and the npm assets into target/app.ap_.
# $1: the framework jar; $2: androidx.test:monitor's .aar, for the test classpath.
set -e
rm -rf target/res target/npm
cp -r src/main/res target/res
awk 'BEGIN { print "<resources>" } END { print "</resources>" } /static final class/ { type = $5 }
/static int/ { sub(";", "", $6); if (type == "style") gsub("_", ".", $4)
    print "<public type=\"" type "\" name=\"" $4 "\" id=\"" $6 "\"/>" }' src/main/java/com/obsanix/ai/R.java >target/res/values/public.xml
n=node_modules
mkdir -p target/npm/$n/@expo/vector-icons target/npm/$n/@react-navigation/elements
cd target/test-classes
jar xf "$2" classes.jar
jar xf classes.jar
rm classes.jar
cd ../npm
npm pack -q @expo/vector-icons@15.1.1 @react-navigation/elements@2.9.44 >/dev/null
tar xzf expo-*.tgz -C $n/@expo/vector-icons --strip-components=1
tar xzf react-*.tgz -C $n/@react-navigation/elements --strip-components=1
# React Native's name for an asset: its path lower-cased, / as _, only a-z0-9_.
for f in $n/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf $n/@react-navigation/elements/lib/module/assets/*.png; do
    case $f in *@[0-9]x*) continue ;; *.ttf) dir=raw ;; *) dir=drawable ;; esac
    cp "$f" ../res/$dir/$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_).${f##*.}
done
cd ../..
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/app.ap_
